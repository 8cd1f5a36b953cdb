/*
 * Plain data holder for one record made of start, end and centre coordinates, a radius, two int
 * sizes, a type, a label, an active flag kept as text and a date string. It has no @SerializedName
 * annotations, so Gson's default naming binds each JSON key to the field with the same Java name.
 * Keys must therefore match spellings such as sLong and cRadius exactly.
 */
package com.dalrafen.suzukiconnect.model.gson_response;

public class UserItem{

	public String date;
	public double sLong;
	public String geoLocation;
	public String gfLabel;
	/**
	 * Held as a String, not a boolean, so whatever text the server sends is kept unchanged.
	 */
	public String active;
	public double eLong;
	public double cLon;
	public double sLat;
	public int geofenceId;
	public int len;
	public int brd;
	public double eLat;
	public String gfType;
	/**
	 * A whole number, and a missing key leaves 0.
	 */
	public int cRadius;
	public double cLat;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setSLong(double sLong){
		this.sLong = sLong;
	}

	public double getSLong(){
		return sLong;
	}

	public void setGeoLocation(String geoLocation){
		this.geoLocation = geoLocation;
	}

	public String getGeoLocation(){
		return geoLocation;
	}

	public void setGfLabel(String gfLabel){
		this.gfLabel = gfLabel;
	}

	public int getBrd() {
		return brd;
	}

	public String getGfLabel(){
		return gfLabel;
	}

	public void setActive(String active){
		this.active = active;
	}

	public int getLen() {
		return len;
	}

	public String getActive(){
		return active;
	}

	public void setELong(double eLong){
		this.eLong = eLong;
	}

	public int getGeofenceId() {
		return geofenceId;
	}

	public double getELong(){
		return eLong;
	}

	public void setCLon(double cLon){
		this.cLon = cLon;
	}

	public void setBrd(int brd) {
		this.brd = brd;
	}

	public double getCLat(){
		return cLat;
	}

	public void setSLat(double sLat){
		this.sLat = sLat;
	}

	public double getSLat(){
		return sLat;
	}

	public void setELat(double eLat){
		this.eLat = eLat;
	}

	public double getELat(){
		return eLat;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public void setGfType(String gfType){
		this.gfType = gfType;
	}

	public String getGfType(){
		return gfType;
	}

	public void setCRadius(int cRadius){
		this.cRadius = cRadius;
	}

	public void setGeofenceId(int geofenceId) {
		this.geofenceId = geofenceId;
	}

	public int getCRadius(){
		return cRadius;
	}

	public void setCLat(double cLat){
		this.cLat = cLat;
	}

	public double getCLon(){
		return cLon;
	}

	/**
	 * The labels use snake_case names such as s_long and c_radius, which differ from the field
	 * names, so this output does not line up with the JSON keys Gson binds. Every value, numbers
	 * included, is wrapped in single quotes.
	 */
	@Override
	public String toString(){
		return 
			"UserItem{" + 
			"date = '" + date + '\'' + 
			",s_long = '" + sLong + '\'' + 
			",geo_location = '" + geoLocation + '\'' + 
			",gf_label = '" + gfLabel + '\'' + 
			",active = '" + active + '\'' + 
			",e_long = '" + eLong + '\'' + 
			",c_lon = '" + cLon + '\'' + 
			",s_lat = '" + sLat + '\'' + 
			",geofence_id = '" + geofenceId + '\'' + 
			",len = '" + len + '\'' + 
			",brd = '" + brd + '\'' +
			",e_lat = '" + eLat + '\'' + 
			",gf_type = '" + gfType + '\'' + 
			",c_radius = '" + cRadius + '\'' + 
			",c_lat = '" + cLat + '\'' + 
			"}";
		}
}
