/*
 * Holds one material record with an int id and type and name, info and status strings. It is
 * parcelled in the order id, matName, matType, matInfo, status.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialInfos extends BaseBean {

	/**
	 * This is the sole constructor, so new instances come only from CREATOR, same-package code or
	 * subclasses. It reads the five values in the order writeToParcel writes them.
	 */
	protected MaterialInfos(Parcel in) {
		this.id = in.readInt();
		this.matName = in.readString();
		this.matType = in.readInt();
		this.matInfo = in.readString();
		this.status = in.readString();
	}

	public static final Parcelable.Creator<MaterialInfos> CREATOR = new Parcelable.Creator<MaterialInfos>() {
		@Override
		public MaterialInfos createFromParcel(Parcel source) {
			return new MaterialInfos(source);
		}

		@Override
		public MaterialInfos[] newArray(int size) {
			return new MaterialInfos[size];
		}
	};
	/**
	 * These fields are declared after CREATOR. Java field order does not affect the parcel; only
	 * the order of the write and read calls does.
	 */
	private int id;
	private String matName;
	private int matType;
	private String matInfo;
	private String status;

	public int getId() {
		return id;
	}

	public String getMatInfo() {
		return matInfo;
	}

	public String getMatName() {
		return matName;
	}

	public int getMatType() {
		return matType;
	}

	public String getStatus() {
		return status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMatInfo(String matInfo) {
		this.matInfo = matInfo;
	}

	public void setMatName(String matName) {
		this.matName = matName;
	}

	public void setMatType(int matType) {
		this.matType = matType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.matName);
		dest.writeInt(this.matType);
		dest.writeString(this.matInfo);
		dest.writeString(this.status);
	}
}
