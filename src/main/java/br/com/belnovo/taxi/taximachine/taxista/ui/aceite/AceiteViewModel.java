/*
 * Stores the offer, its ride type and the reject flag given to updateData. It publishes the
 * offer's note through observacao for the binding and fills a route list with one TextView per
 * stop. The button actions aceitar, rejeitar and fechar each forward to a callback that the host
 * must set beforehand. A null offer gives a null note and an empty route.
 */
package br.com.belnovo.taxi.taximachine.taxista.ui.aceite;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.belnovo.taxi.taximachine.obj.CorridaObj;
import br.com.belnovo.taxi.taximachine.obj.enumerator.TipoCorridaEnum;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Holds the ride offer that AceiteFragment shows and turns the buttons' clicks into accept,
 * reject and finish events.
 */
public class AceiteViewModel extends ViewModel {
    /**
     * AceiteFragmentBinding observes this and copies each value into txtObservacao.
     */
    public final MutableLiveData<String> observacao = new MutableLiveData<>();
    private CorridaObj corrida;
    private OnAceitarCallback onAceitarCallback;
    private OnFinishCallback onFinishCallback;
    private OnRejeitarCallback onRejeitarCallback;
    private boolean rejeitarIgnoradas;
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

    public void updateData(Context context, Serializable serializableExtra, TipoCorridaEnum tipoCorrida, boolean rejeitarIgnoradas) {
        // A null extra casts to null, and any other Serializable type throws ClassCastException
        // here.
        this.corrida = (CorridaObj) serializableExtra;
        this.tipoCorrida = tipoCorrida;
        this.rejeitarIgnoradas = rejeitarIgnoradas;
        this.observacao.setValue(this.corrida == null ? null : this.corrida.observacao);
    }

    public void carregarRota(Context context, RecyclerView rvRota) {
        // With no offer, the list is empty instead of failing.
        List<String> rota = this.corrida == null ? Collections.emptyList() : this.corrida.rota;
        rvRota.setLayoutManager(new LinearLayoutManager(context));
        rvRota.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare TextView; the anonymous subclass is needed because ViewHolder
                // is abstract.
                return new RecyclerView.ViewHolder(new TextView(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rota.get(position));
            }

            @Override
            public int getItemCount() {
                return rota.size();
            }
        });
    }

    public void aceitar() {
        // The reject flag is sent as clearBackground, and passageiros is true only for PASSAGEIRO.
        // This needs both the offer and the accept callback to be set.
        this.onAceitarCallback.onAceitar(this.corrida.observacao, this.rejeitarIgnoradas, this.tipoCorrida == TipoCorridaEnum.PASSAGEIRO);
    }

    public void fechar() {
        this.onFinishCallback.onFinish();
    }

    public void rejeitar() {
        // Sends the enum constant's name, for example ENTREGA for ride type id 1.
        this.onRejeitarCallback.onRejeitar(this.tipoCorrida.name());
    }

    public void setOnAceitarCallback(OnAceitarCallback onAceitarCallback) {
        this.onAceitarCallback = onAceitarCallback;
    }

    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    public void setOnRejeitarCallback(OnRejeitarCallback onRejeitarCallback) {
        this.onRejeitarCallback = onRejeitarCallback;
    }
}
