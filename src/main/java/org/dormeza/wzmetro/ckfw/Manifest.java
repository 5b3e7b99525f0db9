/*
 * Holds a permission name string as a constant for the app's code.
 */
package org.dormeza.wzmetro.ckfw;

public final class Manifest {
    public static final class permission {
        public static final String ckfw = "getui.permission.GetuiService.org.neusoft.wzmetro.ckfw";
    }
}
