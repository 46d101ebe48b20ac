/*
 * Builds a SENDTO intent addressed by a mailto: URI, adds subject, body and optional copies, and
 * hands it to the mail app Android resolves.
 */
package jp.ne.dorratix.freewing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MailHelper {
	/**
	 * Opens the mail app on a new mail to "to". cc and bcc are added only when given.
	 */
	public static void sendMail(Context context, String to, String subject, String body, String cc, String bcc) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// Android reads EXTRA_CC and EXTRA_BCC as string arrays, so each single address is wrapped
		// in a one-element array.
		if (cc != null) intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
		if (bcc != null) intent.putExtra(Intent.EXTRA_BCC, new String[]{bcc});
		context.startActivity(intent);
	}
}
