/*
 * Finds the offer screen's views by id under the root and wires each of the three buttons to an
 * AceiteViewModel action. setViewmodel stores the model and marks bindings pending.
 * executeBindings then clears that flag, subscribes to the model's observacao LiveData as local
 * field 0, and copies its current value into txtObservacao. Later changes to that LiveData arrive
 * through onFieldChange, which marks bindings pending again so the next pass refreshes the note.
 */
package br.com.belnovo.taxi.taximachine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.belnovo.taxi.taximachine.R;
import br.com.belnovo.taxi.taximachine.taxista.ui.aceite.AceiteViewModel;

/**
 * Binds aceite_fragment to AceiteViewModel, in place of the data-binding compiler's output: shows
 * the note and sends the buttons' clicks to the view model.
 */
public class AceiteFragmentBinding extends ViewDataBinding {
    public final Button btnAceitar;
    public final Button btnFechar;
    public final Button btnRejeitar;
    public final RecyclerView rvRota;
    public final TextView txtObservacao;
    private boolean bindingsPendentes;
    private AceiteViewModel mViewmodel;

    public AceiteFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields; only observacao, registered as id 0,
        // uses it.
        super(bindingComponent, root, 1);
        this.btnAceitar = root.findViewById(R.id.btnAceitar);
        this.btnFechar = root.findViewById(R.id.btnFechar);
        this.btnRejeitar = root.findViewById(R.id.btnRejeitar);
        this.rvRota = root.findViewById(R.id.rvRota);
        this.txtObservacao = root.findViewById(R.id.txtObservacao);
        setRootTag(root);
        // The listeners read mViewmodel only when a click happens, so setViewmodel must have run
        // before any button is pressed.
        this.btnAceitar.setOnClickListener(view -> this.mViewmodel.aceitar());
        this.btnFechar.setOnClickListener(view -> this.mViewmodel.fechar());
        this.btnRejeitar.setOnClickListener(view -> this.mViewmodel.rejeitar());
    }

    public void setViewmodel(AceiteViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        this.bindingsPendentes = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return this.bindingsPendentes;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The view model is set only through setViewmodel, so every variable id answers false,
        // meaning not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        this.bindingsPendentes = true;
        // Returning true tells the base class that the change needs a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        this.bindingsPendentes = false;
        // Registering on each pass keeps the observed LiveData matched to the current view model
        // after setViewmodel swaps it.
        updateLiveDataRegistration(0, this.mViewmodel.observacao);
        this.txtObservacao.setText(this.mViewmodel.observacao.getValue());
    }
}
