/*
 * Holds a token's owner, type, length and start offset; the constructor keeps owner, type and
 * length, and start stays 0 until setStart changes it.
 */
package fr.pcsoft.wdjava.ui.datetime;

class MaskToken
{
	private int start;
	public int getType()
	{
		return type;
	}
	public void setStart(int _start)
	{
		if(start!= _start)
		{
			start= _start;											 
		}
	}
	public MaskToken(DateTimeField _owner,String _text,int _number,int _type,int _length)
	{
		owner= _owner;
		start=0              ; 
		type=15           ;
		length= 0;
		type= _type;
		length= _length;
	}
	public int getStart()
	{
		return start;
	}
	public int getLength()
	{
		return length;
	}
	final DateTimeField owner;
	private int type;
	private int length;

}
