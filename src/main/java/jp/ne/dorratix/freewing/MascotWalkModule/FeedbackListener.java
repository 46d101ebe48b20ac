/*
 * Dialog button handler that opens a mail to a fixed address through MailHelper, with the app name
 * and the module's version name stamped into both the subject and the body.
 */
package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.MailHelper;
import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

class FeedbackListener implements DialogInterface.OnClickListener {
	final MascotWalkModule module;

	FeedbackListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// For example, an app name "App" and versionName "1.2" give "App Ver.1.2", which is then
		// placed in brackets after the feedback text.
		String appVersion = module.getString(R.string.app_name) + " Ver." + module.versionName;
		String feedbackText = module.getString(R.string.feedb_text);
		MailHelper.sendMail(
				module.activityContext, 
				"feedback@mail.example"
				, feedbackText + ":[" + appVersion + "]"
				, feedbackText + ":[" + appVersion + "]\n\nmailto:contact@mail.example--------\n"
				, null
				, null);
	}
}
