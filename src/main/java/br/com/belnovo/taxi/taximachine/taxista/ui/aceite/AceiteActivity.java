/*
 * Builds an AceiteFragment from the Intent's ride type, offer and reject flag, registers itself
 * for all three fragment callbacks, and shows the fragment as the whole content. Accepting
 * finishes with RESULT_OK and the observacao, clearBackground and passageiros extras. Rejecting
 * finishes with RESULT_CANCELED and the ride type name. Closing finishes without setting a result.
 */
package br.com.belnovo.taxi.taximachine.taxista.ui.aceite;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows AceiteFragment for the offer in its Intent and answers its caller with the choice.
 */
public class AceiteActivity extends FragmentActivity implements AceiteFragment.OnAceitarCallback, AceiteFragment.OnFinishCallback, AceiteFragment.OnRejeitarCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to ride type 0 and a false flag; a missing offer is passed on as
        // null.
        AceiteFragment fragment = AceiteFragment.newInstance(intent.getIntExtra(AceiteFragment.INTENT_TIPO_CORRIDA, 0), intent.getSerializableExtra(Intent.EXTRA_INTENT), intent.getBooleanExtra(AceiteFragment.INTENT_REJEITAR_IGNORADAS, false));
        fragment.setOnAceitarCallback(this);
        fragment.setOnFinishCallback(this);
        fragment.setOnRejeitarCallback(this);
        // Replaces a fragment restored without callbacks after recreation.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onAceitar(String observacao, boolean clearBackground, boolean passageiros) {
        setResult(RESULT_OK, new Intent().putExtra("observacao", observacao).putExtra("clearBackground", clearBackground).putExtra("passageiros", passageiros));
        finish();
    }

    @Override
    public void onFinish() {
        // Without a setResult call, the caller receives RESULT_CANCELED with no data.
        finish();
    }

    @Override
    public void onRejeitar(String tipo) {
        setResult(RESULT_CANCELED, new Intent().putExtra("tipo", tipo));
        finish();
    }
}
