/*
 * Exposes the app's custom push-message permission name as a compile-time string constant.
 */
package cn.brirador.mwsa;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="cn.brirador.mwsa.permission.JPUSH_MESSAGE";
    }
}
