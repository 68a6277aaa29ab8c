package fr.pcsoft.wdjava.ui.datetime;

class IntRange
{
	private int value;
	public int getMaxValue()
	{
		return maxValue;
	}
	public void setValue(int _value)
	{
		if(value!= _value)
		{
			value= _value;											 
		}
	}
	public IntRange(DateTimeField _owner,String _text,int _number,int _maxValue,int _minValue)
	{
		owner= _owner;
		value=0              ; 
		maxValue=15           ;
		minValue= 0;
		maxValue= _maxValue;
		minValue= _minValue;
	}
	public int getValue()
	{
		return value;
	}
	public int getMinValue()
	{
		return minValue;
	}
	final DateTimeField owner;
	private int maxValue;
	private int minValue;

}
