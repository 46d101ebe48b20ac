package jp.ne.dorratix.freewing.MascotWalkModule;

import android.content.DialogInterface;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.R;

/**
 * Sends mail with subject "<feedb_text>:[<app_name> Ver.<versionName>]". The body is the same text
 * followed by a separator line.
 */
class FeedbackListener implements android.content.DialogInterface.OnClickListener {
	final MascotWalkModule module;

	FeedbackListener(MascotWalkModule mascotwalkmodule) {super(); module = mascotwalkmodule;}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		String s = (new StringBuilder(module.getString(R.string.app_name))).append(" Ver.").append(module.versionName).toString();
		String s1 = module.getString(R.string.feedb_text);
		jp.ne.dorratix.freewing.MailHelper.sendMail(
				module.activityContext, 
				"feedback@mail.example"
				, (new StringBuilder(s1)).append(":[").append(s).append("]").toString()
				, (new StringBuilder(s1)).append(":[").append(s).append("]").append("\n\nmailto:contact@mail.example--------\n").toString()
				, null
				, null);
	}
}
