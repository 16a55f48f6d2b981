/*
 * Runs AceiteActivity under Robolectric with a two-stop offer and checks what it shows and what
 * result it returns for accept, reject and close. Helpers open the activity from an Intent, read a
 * view's text, and advance the main looper's clock so timers can fire. Other tests check that the
 * accept countdown runs only when tempo_espera is saved in SharedPreferences, and that an Intent
 * with no offer finishes the activity at once.
 */
package br.com.belnovo.taxi.taximachine.taxista.ui.aceite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import br.com.belnovo.taxi.taximachine.R;
import br.com.belnovo.taxi.taximachine.obj.CorridaObj;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AceiteActivityTest {
    private static AceiteActivity abrir(int tipoCorrida, boolean rejeitarIgnoradas) {
        // The offer has the note Portao azul and two stops, Rua A and Rua B.
        Intent intent = new Intent().putExtra(Intent.EXTRA_INTENT, new CorridaObj("Portao azul", "Rua A", "Rua B"))
                .putExtra(AceiteFragment.INTENT_TIPO_CORRIDA, tipoCorrida).putExtra(AceiteFragment.INTENT_REJEITAR_IGNORADAS, rejeitarIgnoradas);
        // setup moves the activity through create, start and resume, so the fragment's views exist
        // on return.
        return Robolectric.buildActivity(AceiteActivity.class, intent).setup().get();
    }

    private static String texto(AceiteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Clicks botao if not 0, idles, checks whether the offer is gone
    private static void aguardar(AceiteActivity activity, int botao, int segundos, boolean fechada) {
        if (botao != 0) {
            activity.findViewById(botao).performClick();
        }
        // Advances the main looper's clock by the given seconds, firing delayed posts that fall
        // due; 0 runs only work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
        // An offer counts as gone only when the content fragment has been removed and the activity
        // is finishing.
        assertEquals(fechada, activity.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertEquals(fechada, activity.isFinishing());
    }

    @Test
    public void mostraOferta() {
        AceiteActivity activity = abrir(0, false);
        RecyclerView rvRota = activity.findViewById(R.id.rvRota);
        assertEquals("Portao azul", texto(activity, R.id.txtObservacao));
        // Both stops are laid out, so the list has two children, and the second one reads Rua B.
        assertEquals(2, rvRota.getChildCount());
        assertEquals("Rua B", ((TextView) rvRota.getChildAt(1)).getText().toString());
    }

    @Test
    public void aceita() {
        // Type 0 with the flag set must come back as clearBackground true and passageiros true.
        AceiteActivity activity = abrir(0, true);
        aguardar(activity, R.id.btnAceitar, 0, true);
        Intent resultado = shadowOf(activity).getResultIntent();
        assertEquals(AceiteActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Portao azul", resultado.getStringExtra("observacao"));
        assertTrue(resultado.getBooleanExtra("clearBackground", false) && resultado.getBooleanExtra("passageiros", false));
    }

    @Test
    public void rejeita() {
        // Ride type 1 is ENTREGA, and that name must come back as the tipo extra.
        AceiteActivity activity = abrir(1, false);
        aguardar(activity, R.id.btnRejeitar, 0, true);
        assertEquals(AceiteActivity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("ENTREGA", shadowOf(activity).getResultIntent().getStringExtra("tipo"));
    }

    @Test
    public void fecha() {
        AceiteActivity activity = abrir(0, false);
        // Closing sets no result, so only finishing is checked.
        activity.findViewById(R.id.btnFechar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contaTempoSoComTempoEsperaSalvo() {
        // With no tempo_espera saved, five seconds pass and the offer stays open.
        aguardar(abrir(0, true), 0, 5, false);
        // commit writes synchronously, so the next activity reads a wait of 2 seconds.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConfiguracaoTaxistaSetupObj", 0).edit().putString("tempo_espera", "2").commit();
        AceiteActivity activity = abrir(0, true);
        aguardar(activity, 0, 1, false);
        // The label counts down once per second: 2 after the first second, then 1 after the next.
        assertEquals("Aceitar (2)", texto(activity, R.id.btnAceitar));
        aguardar(activity, 0, 1, false);
        assertEquals("Aceitar (1)", texto(activity, R.id.btnAceitar));
        // Stopping the activity does not halt the countdown; two more seconds close the offer.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        aguardar(activity, 0, 2, true);
    }

    @Test
    public void semOfertaFecha() {
        // With no extras there is no offer, so the activity must already be finishing after setup.
        assertTrue(Robolectric.buildActivity(AceiteActivity.class).setup().get().isFinishing());
    }
}
