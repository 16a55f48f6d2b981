package br.com.belnovo.taxi.taximachine.obj.shared;

import android.content.Context;

/**
 * The driver's setup, read from the app's SharedPreferences; tempo_espera is the seconds an offer
 * waits, null when none is saved.
 */
public class ConfiguracaoTaxistaSetupObj {
    private String tempo_espera;

    public static ConfiguracaoTaxistaSetupObj carregar(Context context) {
        ConfiguracaoTaxistaSetupObj configuracao = new ConfiguracaoTaxistaSetupObj();
        // File and key names must match the writers; the tests save tempo_espera as a string such
        // as "2".
        configuracao.tempo_espera = context.getSharedPreferences("ConfiguracaoTaxistaSetupObj", Context.MODE_PRIVATE).getString("tempo_espera", null);
        return configuracao;
    }

    public String getTempo_espera() {
        return this.tempo_espera;
    }
}
