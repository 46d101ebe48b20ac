/*
 * Exposes the module's service monitor under this app's package, adding no behavior.
 */
package jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu;

public class ServiceMonitor extends jp.ne.dorratix.freewing.MascotWalkModule.ServiceMonitor {
}
