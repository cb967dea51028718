/*
 * Groups a list of knowledge records with a list of material records. Both are null until set, and
 * the getters return the stored lists.
 */
package com.velderen.beans;

import java.util.List;

public class MaterialInfosBean {
	private List<KnowledgeInfos> knowledgeInfos;
	private List<MaterialInfos> materialInfos;

	public List<KnowledgeInfos> getKnowledgeInfos() {
		return knowledgeInfos;
	}

	public List<MaterialInfos> getMaterialInfos() {
		return materialInfos;
	}

	public void setKnowledgeInfos(List<KnowledgeInfos> knowledgeInfos) {
		this.knowledgeInfos = knowledgeInfos;
	}

	public void setMaterialInfos(List<MaterialInfos> materialInfos) {
		this.materialInfos = materialInfos;
	}
}
