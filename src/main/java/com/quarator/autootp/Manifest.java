/*
 * Holds one permission name as a compile-time string constant, nested in a permission class.
 */
package com.quarator.autootp;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.quarator.autootp.permission.C2D_MESSAGE";
    }
}
