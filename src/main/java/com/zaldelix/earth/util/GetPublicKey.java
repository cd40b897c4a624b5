/*
 * Returns the public key of the app's first signing certificate, parsed as X.509, as text. Any
 * failure, such as no signatures or an unreadable certificate, returns a "no signature:" message
 * with the exception instead of throwing.
 */
package com.zaldelix.earth.util;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用签名证书的公钥
 */
public class GetPublicKey {

	public static String getSignInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			return CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(
							info.signatures[0].toByteArray()))
					.getPublicKey().toString();
		} catch (Exception e) {
			// 没有签名或证书无法读取时
			return "no signature: " + e;
		}
	}
}
