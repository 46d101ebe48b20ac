/*
 * Exposes the module's broadcast receiver under this app's package, adding no behavior.
 */
package jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu;

public class MyBroadcastReceiver extends jp.ne.dorratix.freewing.MascotWalkModule.MyBroadcastReceiver {
}
