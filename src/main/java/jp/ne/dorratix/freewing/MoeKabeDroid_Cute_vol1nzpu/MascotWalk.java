/*
 * Places the shared mascot walking module's behavior under this app's package, unchanged.
 */
package jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu;

import jp.ne.dorratix.freewing.MascotWalkModule.MascotWalkModule;

public class MascotWalk extends MascotWalkModule {
}
