/*
 * Shows a ride offer to be accepted or rejected, taking its data and route from AceiteViewModel
 * and relaying the view model's accept, reject and finish events to callbacks set by the host. The
 * host must set all three callbacks before the fragment is created, since onCreateView may call
 * onFinish and the relays call them without null checks. Arguments packed by newInstance are read
 * in onCreateView and handed to the view model in onActivityCreated. When rejeitarIgnoradas is
 * set, a countdown on a main-thread handler updates the accept button each second and, once it
 * runs out, removes the fragment and calls onFinish.
 */
package br.com.belnovo.taxi.taximachine.taxista.ui.aceite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.belnovo.taxi.taximachine.R;
import br.com.belnovo.taxi.taximachine.databinding.AceiteFragmentBinding;
import br.com.belnovo.taxi.taximachine.obj.enumerator.TipoCorridaEnum;
import br.com.belnovo.taxi.taximachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.belnovo.taxi.taximachine.util.CrashUtil;
import br.com.belnovo.taxi.taximachine.util.Util;

import java.io.Serializable;

public class AceiteFragment extends Fragment implements AceiteViewModel.OnAceitarCallback, AceiteViewModel.OnFinishCallback, AceiteViewModel.OnRejeitarCallback {
    public static final String INTENT_REJEITAR_IGNORADAS = "br.com.belnovo.taximachine.tipo.rejeitarignoradas";
    public static final String INTENT_TIPO_CORRIDA = "br.com.belnovo.taximachine.tipo.corridas";
    /**
     * Static, so it is shared by every instance; each countdown start overwrites it with the
     * configured wait time.
     */
    private static Integer SEGUNDOS_RESTANTES = 10;
    private AceiteFragmentBinding binding;
    /**
     * True while a countdown tick is pending; clearing it makes the next tick stop.
     */
    private boolean contandoSegundosRestantes = false;
    private Handler handler;
    private AceiteViewModel mViewModel;
    private OnAceitarCallback onAceitarCallback;
    private OnFinishCallback onFinishCallback;
    private OnRejeitarCallback onRejeitarCallback;
    private boolean rejeitarIgnoradas;
    private int segundosRestantes;
    private Serializable serializableExtra;
    private TipoCorridaEnum tipoCorrida;

    public interface OnAceitarCallback {
        void onAceitar(String observacao, boolean clearBackground, boolean passageiros);
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnRejeitarCallback {
        void onRejeitar(String tipo);
    }

    /**
     * The ride type travels as its int id and is turned back into TipoCorridaEnum by getEnumFromID
     * in onCreateView.
     */
    public static AceiteFragment newInstance(int tipoCorrida, Serializable serializableExtra, boolean rejeitarIgnoradas) {
        Bundle args = new Bundle();
        args.putBoolean(INTENT_REJEITAR_IGNORADAS, rejeitarIgnoradas);
        args.putInt(INTENT_TIPO_CORRIDA, tipoCorrida);
        args.putSerializable(Intent.EXTRA_INTENT, serializableExtra);
        AceiteFragment fragment = new AceiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing ride type id falls back to 0.
        this.tipoCorrida = TipoCorridaEnum.getEnumFromID(getArguments().getInt(INTENT_TIPO_CORRIDA, 0));
        this.serializableExtra = getArguments().getSerializable(Intent.EXTRA_INTENT);
        this.rejeitarIgnoradas = getArguments().getBoolean(INTENT_REJEITAR_IGNORADAS, false);
        // Without an offer payload the fragment removes itself and tells the host to finish, but
        // the view is still inflated and returned below.
        if (this.serializableExtra == null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            this.onFinishCallback.onFinish();
        }
        this.binding = DataBindingUtil.inflate(inflater, R.layout.aceite_fragment, container, false);
        this.mViewModel = new ViewModelProvider(this).get(AceiteViewModel.class);
        this.binding.setViewmodel(this.mViewModel);
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once and reused, so the countdown ticks always run on the main thread.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.mViewModel.updateData(getContext(), this.serializableExtra, this.tipoCorrida, this.rejeitarIgnoradas);
        this.mViewModel.carregarRota(getContext(), this.binding.rvRota);
        // The view model reports back to this fragment, which removes itself where needed and
        // forwards to the host's callbacks.
        this.mViewModel.setOnFinishCallback(this);
        this.mViewModel.setOnAceitarCallback(this);
        this.mViewModel.setOnRejeitarCallback(this);
        ConfiguracaoTaxistaSetupObj configuracaoTaxistaSetupObj = ConfiguracaoTaxistaSetupObj.carregar(getContext());
        // The countdown runs only for offers flagged rejeitarIgnoradas and only when the
        // configured wait time is not empty as a string.
        if (this.rejeitarIgnoradas && !Util.ehVazio(String.valueOf(configuracaoTaxistaSetupObj.getTempo_espera()))) {
            Integer tempoEspera = Integer.valueOf(configuracaoTaxistaSetupObj.getTempo_espera());
            this.segundosRestantes = tempoEspera;
            SEGUNDOS_RESTANTES = tempoEspera;
            this.contandoSegundosRestantes = true;
            contarTempoAceite();
        }
    }

    // Updates the countdown on the accept button every second and closes the fragment when time runs out
    private void contarTempoAceite() {
        // Each tick runs 1000 ms after the previous one, so with a wait time of 3 the button shows
        // 3, 2, 1 and 0 over four ticks; the counter then drops to -1 and the fragment is removed
        // about four seconds after the start.
        if (this.contandoSegundosRestantes) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops when the countdown was cancelled or the fragment is no longer
                    // attached, so the binding and activity are not touched after removal.
                    if (!AceiteFragment.this.contandoSegundosRestantes || !AceiteFragment.this.isAdded()) {
                        AceiteFragment.this.contandoSegundosRestantes = false;
                        return;
                    }
                    AceiteFragment.this.binding.btnAceitar.setText(Util.getDynamicString(AceiteFragment.this.getContext(), R.string.aceitar_corrida_tempo, AceiteFragment.this.segundosRestantes));
                    AceiteFragment.this.segundosRestantes = AceiteFragment.this.segundosRestantes - 1;
                    AceiteFragment.this.contandoSegundosRestantes = AceiteFragment.this.segundosRestantes >= 0;
                    if (AceiteFragment.this.contandoSegundosRestantes) {
                        AceiteFragment.this.contarTempoAceite();
                        return;
                    }
                    // Allows state loss, so the offer also expires in the background.
                    try {
                        AceiteFragment.this.serializableExtra = null;
                        // A failed removal throws IllegalStateException, which is only logged, so
                        // onFinish is skipped in that case.
                        AceiteFragment.this.getActivity().getSupportFragmentManager().beginTransaction().remove(AceiteFragment.this).commitAllowingStateLoss();
                        AceiteFragment.this.onFinishCallback.onFinish();
                    } catch (IllegalStateException e) {
                        CrashUtil.logException(e);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onAceitar(String observacao, boolean clearBackground, boolean passageiros) {
        // Removed with a plain commit before the host's callback runs.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        this.onAceitarCallback.onAceitar(observacao, clearBackground, passageiros);
    }

    @Override
    public void onFinish() {
        // Unlike accept and reject, finishing only passes the event on and leaves removal to the
        // host.
        this.onFinishCallback.onFinish();
    }

    @Override
    public void onRejeitar(String tipo) {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        this.onRejeitarCallback.onRejeitar(tipo);
    }

    public void setOnAceitarCallback(OnAceitarCallback onAceitarCallback) {
        this.onAceitarCallback = onAceitarCallback;
    }

    public void setOnRejeitarCallback(OnRejeitarCallback onRejeitarCallback) {
        this.onRejeitarCallback = onRejeitarCallback;
    }

    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }
}
