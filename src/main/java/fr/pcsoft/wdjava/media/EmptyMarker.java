package fr.pcsoft.wdjava.media;

/**
 * Marqueur vide
 * 
 */
class EmptyMarker
{
}
