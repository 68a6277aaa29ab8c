package fr.pcsoft.wdjava.ui.drawing.svg;

interface Token {
    public static final Logger NONE = new Logger(0, null);
    public static final Logger UNSET = new Logger(-1, null);

    void release();
}
