/*
 * Holds one knowledge-point record with int values for id, parentId, grade, couId and matid, plus
 * name, info, status and layer strings. Its only constructor takes a Parcel, so instances come
 * from CREATOR or from code in the same package or a subclass. After that they change through
 * setters.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowledgeInfos extends BaseBean {
	private int id;
	private String knoName;
	private String knoInfo;
	private int parentId;
	private int grade;
	private int couId;
	private int matid;
	private String status;
	private String layer;

	/**
	 * Declaring this constructor removes the implicit no-argument one. Fields are read in the
	 * exact order writeToParcel writes them.
	 */
	protected KnowledgeInfos(Parcel in) {
		this.id = in.readInt();
		this.knoName = in.readString();
		this.knoInfo = in.readString();
		this.parentId = in.readInt();
		this.grade = in.readInt();
		this.couId = in.readInt();
		this.matid = in.readInt();
		this.status = in.readString();
		this.layer = in.readString();
	}

	public int getCouId() {
		return couId;
	}

	public int getGrade() {
		return grade;
	}

	public int getId() {
		return id;
	}

	public String getKnoInfo() {
		return knoInfo;
	}

	public String getKnoName() {
		return knoName;
	}

	public String getLayer() {
		return layer;
	}

	public int getMatid() {
		return matid;
	}

	public int getParentId() {
		return parentId;
	}

	public String getStatus() {
		return status;
	}

	public void setCouId(int couId) {
		this.couId = couId;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKnoInfo(String knoInfo) {
		this.knoInfo = knoInfo;
	}

	public void setKnoName(String knoName) {
		this.knoName = knoName;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public void setMatid(int matid) {
		this.matid = matid;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes five ints and four strings interleaved as id, knoName, knoInfo, parentId, grade,
		// couId, matid, status, layer. The reader must use the same types in the same places.
		dest.writeInt(this.id);
		dest.writeString(this.knoName);
		dest.writeString(this.knoInfo);
		dest.writeInt(this.parentId);
		dest.writeInt(this.grade);
		dest.writeInt(this.couId);
		dest.writeInt(this.matid);
		dest.writeString(this.status);
		dest.writeString(this.layer);
	}

	/**
	 * newArray only allocates slots; each element is null until filled.
	 */
	public static final Parcelable.Creator<KnowledgeInfos> CREATOR = new Parcelable.Creator<KnowledgeInfos>() {
		@Override
		public KnowledgeInfos createFromParcel(Parcel source) {
			return new KnowledgeInfos(source);
		}

		@Override
		public KnowledgeInfos[] newArray(int size) {
			return new KnowledgeInfos[size];
		}
	};
}
