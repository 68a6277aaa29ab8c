package fr.pcsoft.wdjava.ws.client.model;

import fr.pcsoft.wdjava.ws.soap.ElementTree;
import fr.pcsoft.wdjava.xml.XmlQName;

public interface Node2 {

    boolean matches(Node2 n2);

    boolean isText();

    XmlQName getQName();

    boolean isContainer();

    ElementTree getType();

    String getName();

}
