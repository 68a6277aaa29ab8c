/*
 * Holds one position as WL code sees it, copied from an Android Location or built field by field.
 * Until something is set, every coordinate is 0, the date is Date(0) and the position is invalid.
 * The getters box the doubles into Double objects.
 */
package fr.pcsoft.wdjava.geo;

import android.location.Location;

import java.util.Date;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * The WL type geoPosition: a latitude, a longitude and an altitude, the date of the measure,
 * and whether the position is valid.
 */
public class WDGeoPosition extends WDObjet
{
	private double latitude = 0;
	private double longitude = 0;
	private double altitude = 0;
	private Date date = new Date(0);
	private boolean valid = false;

	public WDGeoPosition()
	{
	}

	/** The coordinates and the date of a measure; the caller says whether it is valid. */
	public WDGeoPosition(Location location)
	{
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		altitude = location.getAltitude();
		date = new Date(location.getTime());
	}

	public boolean isValid()
	{
		return valid;
	}

	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public Double getAltitude()
	{
		return altitude;
	}

	public Date getDate()
	{
		return date;
	}

	/** The position is valid once a coordinate is set. */
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
		valid = true;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
		valid = true;
	}

	/**
	 * Setting the altitude alone does not make the position valid.
	 */
	public void setAltitude(double altitude)
	{
		this.altitude = altitude;
	}

	/** The date from its time in milliseconds since 1970, as text. */
	public void setDate(String millis)
	{
		// The text is trimmed then parsed as a long, so " 1500 " gives 1.5 seconds after 1970;
		// text that is not a whole number makes parseLong throw NumberFormatException.
		date = new Date(Long.parseLong(millis.trim()));
	}
}
