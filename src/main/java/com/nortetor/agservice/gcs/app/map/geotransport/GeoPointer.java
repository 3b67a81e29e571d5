package com.nortetor.agservice.gcs.app.map.geotransport;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Stores a latitude/longitude pair in degrees. It compares points by rounded coordinates and
 * measures great-circle distance in metres on a sphere.
 */
public class GeoPointer implements Serializable
{

	static DecimalFormat df = new DecimalFormat("0.0000000");

	// 纬度
	double latitude = 0.0;
	// 经度
	double longitude = 0.0;

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
			return true;

		if (o instanceof GeoPointer)
		{
			GeoPointer pointer = (GeoPointer) o;

			// Coordinates are compared as text rounded to seven decimals, so values that differ
			// only past that digit count as equal.
			return df.format(latitude).equals(df.format(pointer.latitude))
				&& df.format(longitude).equals(df.format(pointer.longitude));
		}

		return false;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("latitude:" + latitude);
		sb.append(" longitude:" + longitude);

		return sb.toString();
	}

	// 计算两点之间的距离 单位: 米
	public double distance(GeoPointer point){
		// Uses the spherical law of cosines with a 6,371,000 m radius; one degree of latitude
		// along a meridian gives about 111,195 m.
		double DEF_R = 6371000; // radius of earth
		double cosLat1 = Math.cos( this.latitude * Math.PI /180.0 );
		double cosLat2 = Math.cos( point.latitude * Math.PI /180.0);
		double cosLon = Math.cos(( this.longitude - point.longitude ) * Math.PI /180.0 );
		double sinLat1 = Math.sin( this.latitude * Math.PI /180.0 );
		double sinLat2 = Math.sin( point.latitude * Math.PI /180.0 );
		double d =cosLat1 * cosLat2 * cosLon + sinLat1 * sinLat2;
		// Rounding can push d slightly past ±1, where acos returns NaN; clamping makes identical
		// points give 0 m.
		if( d > 1.0 ){
			d = 1.0;
		}
		if( d < -1.0 ){
			d = -1.0;
		}

		return Math.acos( d ) * DEF_R;
	}

}
