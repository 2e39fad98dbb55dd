/*
 * Gets the user's VPN consent, then forwards the profile UUID extra unchanged to OpenVpnService
 * and closes.
 */
package com.lorrivio.cisco.api;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.lorrivio.cisco.core.OpenVpnService;

/** Asks for the VPN permission when needed, then starts OpenVpnService for the profile in the "<package>.UUID" extra. */
public class GrantPermissionsActivity extends Activity {
    private static final int REQUEST_VPN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VpnService.prepare returns null when the app already holds consent, so the result
        // handler is called directly as if the user had approved.
        Intent prepare = VpnService.prepare(this);
        if (prepare != null) {
            startActivityForResult(prepare, REQUEST_VPN);
        } else {
            onActivityResult(REQUEST_VPN, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            String key = getPackageName() + ".UUID";
            startService(new Intent(this, OpenVpnService.class).putExtra(key, getIntent().getStringExtra(key)));
        }
        // Finishes on every result, a refusal included, so the activity never stays open; a
        // refusal or another request code starts no service.
        finish();
    }
}
