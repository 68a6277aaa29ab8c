package fr.pcsoft.wdjava.ws.client.model;

public interface Resettable {

    /**
     * @category Opérations de désallocation
     */
    void reset();

}
