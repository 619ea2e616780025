/*
 * Groups one community name with a QyaqjcModelEntity and a list of QyaqjcItemEntity objects, so a
 * model and its items are passed around together.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.List;

public class QyaqjcPojectEntity implements Serializable{
	private String areaName;
	private QyaqjcModelEntity model;
	public QyaqjcModelEntity getModel() {
		return model;
	}
	public void setModel(QyaqjcModelEntity model) {
		this.model = model;
	}
	private List<QyaqjcItemEntity> itemEntity;
	
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public List<QyaqjcItemEntity> getItemEntity() {
		return itemEntity;
	}
	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getItemEntity.
	 */
	public void setItemEntity(List<QyaqjcItemEntity> itemEntity) {
		this.itemEntity = itemEntity;
	}
	
	
}
