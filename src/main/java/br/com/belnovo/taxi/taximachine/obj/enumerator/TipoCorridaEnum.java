package br.com.belnovo.taxi.taximachine.obj.enumerator;

/**
 * The kind of ride an offer is for; its id in intents is its ordinal.
 */
public enum TipoCorridaEnum {
    PASSAGEIRO,
    ENTREGA;

    public static TipoCorridaEnum getEnumFromID(int id) {
        // Ids outside 0 to 1 throw; reordering constants changes every id.
        return values()[id];
    }
}
