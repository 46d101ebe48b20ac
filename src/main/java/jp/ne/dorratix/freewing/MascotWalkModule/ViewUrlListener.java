/*
 * Dialog button handler that opens module.linkUrl with an ACTION_VIEW intent, so the system picks
 * an app that can show the URI.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ViewUrlListener implements DialogInterface.OnClickListener {
	final MascotWalkModule module;

	ViewUrlListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule; }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Uri uri = Uri.parse(module.linkUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException when no installed app can handle the URI.
		module.startActivity(intent);
	}
}
