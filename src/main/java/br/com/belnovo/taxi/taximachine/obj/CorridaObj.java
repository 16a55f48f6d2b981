package br.com.belnovo.taxi.taximachine.obj;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A ride offer: the passenger's note and the route, its stops in order.
 */
public class CorridaObj implements Serializable {
    public final String observacao;
    public final List<String> rota;

    public CorridaObj(String observacao, String... rota) {
        this.observacao = observacao;
        // Fixed-size list over the varargs array; no stops gives an empty route.
        this.rota = Arrays.asList(rota);
    }
}
