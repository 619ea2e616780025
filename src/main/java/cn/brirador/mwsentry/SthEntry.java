/*
 * Carries one matter record as a serializable bean of String properties, each read and written
 * through a getter and setter pair with no logic linking one field to another. Flags, dates and
 * numbers are all kept as text, so callers compare them as strings and parse them themselves. Only
 * setTodoContext changes its input, trimming the text before storing it; every other setter stores
 * the argument as given. A new instance starts with isQiye set to "1" and every other field null
 * until set.
 */
package cn.brirador.mwsentry;

import cn.brirador.mwsutils.StringUtils;

import java.io.Serializable;

/**
 *@category 事项基本信息
 * 
 *
 */
public class SthEntry implements Serializable{



	/**
	 * Fixed at 1L so the class version stays the same when fields are added or removed. Under
	 * default serialization, a field that is missing from the stream comes back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Capitalized fields like this one are assigned in their setters without this. That works only
	 * because the parameter name differs from the field in case. Giving a parameter the exact
	 * field name would turn the line into a self-assignment and leave the field unchanged.
	 */
	private String IsAretQy;//是否拥有企业法人数
	private String Conditions;//地位状况
	private String smoeny;
	private String ldSituation;
	public String getLdSituation() {
		return ldSituation;
	}
	public void setLdSituation(String ldSituation) {
		this.ldSituation = ldSituation;
	}
	public String getSmoeny() {
		return smoeny;
	}
	public void setSmoeny(String smoeny) {
		this.smoeny = smoeny;
	}
	public String getConditions() {
		return Conditions;
	}
	public void setConditions(String conditions) {
		Conditions = conditions;
	}
	public String getIsAretQy() {
		return IsAretQy;
	}
	public void setIsAretQy(String isAretQy) {
		IsAretQy = isAretQy;
	}
	/**
	 * Defaults to "1" only for instances built with new. Deserialization does not run this class's
	 * field initializers, so a deserialized instance gets this field only from the stream, and
	 * gets null if the stream lacks it.
	 */
	private String isQiye="1";

	public String getIsQiye() {
		return isQiye;
	}
	public void setIsQiye(String isQiye) {
		this.isQiye = isQiye;
	}
	/**
	 * SthOb exposes a String property with the same getIsCQBL1/setIsCQBL1 pair, so copying by bean
	 * property name between the two classes carries this value across.
	 */
	private String IsCQBL1;//是否存在不良信息
	public String getIsCQBL1() {
		return IsCQBL1;
	}
	public void setIsCQBL1(String isCQBL1) {
		IsCQBL1 = isCQBL1;
	}
	private String ispj;//IsPj：适用评价（1是，0否）
	private String GroupStateName; //法人状态
	private String Name1;//法人代表姓名
	private String IsMxvoer;//是否需要社区 （1是 0 否）
	private String IsXbatre;//是否是线下案件（1是0否）
	private String isOnmember;
	public String getIsOnmember() {
		return isOnmember;
	}
	public void setIsOnmember(String isOnmember) {
		this.isOnmember = isOnmember;
	}
	private String serialnumber;
	private String Orgid;
	public String getOrgid() {
		return Orgid;
	}
	public void setOrgid(String orgid) {
		Orgid = orgid;
	}
	private String Begindate;
	private String SysInfoName;
	private String workPerson;
	private String state;
	private String dw;
	private String sjorgName;
	private String slorgName;
	private String  SelIsFage;
	
 	private String todo_JgDate;
	private String end_time;
	private String rg;
	private String bldata;
	public String getRg() {
		return rg;
	}
	public void setRg(String rg) {
		this.rg = rg;
	}
	public String getBldata() {
		return bldata;
	}
	public void setBldata(String bldata) {
		this.bldata = bldata;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	private String number_days;
	public String getNumber_days() {
		return number_days;
	}
	public void setNumber_days(String number_days) {
		this.number_days = number_days;
	}
	private String todoTime;
	private String todoType; 
	private String todoName;
	private String todoPhone;
	private String todoSth;
	private String todoDeng;
 
 
	public String getTodoTime() {
		return todoTime;
	}

	public void setTodoTime(String todoTime) {
		this.todoTime = todoTime;
	}
 

	public String getTodoType() {
		return todoType;
	}

	public void setTodoType(String todoType) {
		this.todoType = todoType;
	}

	public String getTodoName() {
		return todoName;
	}

	public void setTodoName(String todoName) {
		this.todoName = todoName;
	}

	public String getTodoPhone() {
		return todoPhone;
	}

	public void setTodoPhone(String todoPhone) {
		this.todoPhone = todoPhone;
	}

	
	public String getTodoSth() {
		return todoSth;
	}

	public void setTodoSth(String todoSth) {
		this.todoSth = todoSth;
	}

	public String getTodoDeng() {
		return todoDeng;
	}

	public void setTodoDeng(String todoDeng) {
		this.todoDeng = todoDeng;
	}
	/**
	 * Static accessor that returns the class-wide serialization constant; it reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
    
    public String getTodoContext() {
		return todoContext;
	}
	/**
	 * When StringUtils.notEmpty accepts the argument, leading and trailing whitespace is trimmed
	 * before storing, so "  reply text  " is kept as "reply text". Otherwise the argument is
	 * stored unchanged, which means trim is only ever called on values that notEmpty lets through.
	 * The getter returns the stored value with no further trimming.
	 */
	public void setTodoContext(String todoContext) {
		if (StringUtils.notEmpty(todoContext)) {
			todoContext = todoContext.trim();
			this.todoContext = todoContext;
		}else{
			this.todoContext =todoContext;
		} 
	}

	public String getTodoGov() {
		return todoGov;
	}

	public void setTodoGov(String todoGov) {
		this.todoGov = todoGov;
	}
	/**
	 * These fields are declared after the methods that use them. Java resolves field names across
	 * the whole class body, and none of these fields has an initializer, so moving the
	 * declarations has no effect on behaviour.
	 */
	private String todoGov;
  	private String todoContext;
  	private String  id;
  	private String  lcID;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLcID() {
		return lcID;
	}

	public void setLcID(String lcID) {
		this.lcID = lcID;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	private String  registerId;//登记编号

	private String  RegSate;//知名事项状态名称
	/**
	 * Returns the state as set, or null if it was never set or was set to null.
	 */
	public String getRegSate() {
		 return RegSate;
	}

	public void setRegSate(String regSate) {
		RegSate = regSate;
	}

	public String getTodoResults() {
		return todoResults;
	}

	public void setTodoResults(String todoResults) {
		this.todoResults = todoResults;
	}
		
	private String todoResults ;

	public String getBegindate() {
		return Begindate;
	}

	public void setBegindate(String begindate) {
		Begindate = begindate;
	}

	public String getSysInfoName() {
		return SysInfoName;
	}

	public void setSysInfoName(String sysInfoName) {
		SysInfoName = sysInfoName;
	}
	/**
	 * getName reads Name and getName1 reads Name1. These are two independent fields, so setting
	 * one never fills the other.
	 */
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getGroupsourceName() {
		return GroupsourceName;
	}

	public void setGroupsourceName(String groupsourceName) {
		GroupsourceName = groupsourceName;
	}

	public String getGroupType() {
		return GroupType;
	}

	public void setGroupType(String groupType) {
		GroupType = groupType;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getQzRmak() {
		return QzRmak;
	}

	public void setQzRmak(String qzRmak) {
		QzRmak = qzRmak;
	}

	public String getPorRed() {
		return PorRed;
	}

	public void setPorRed(String porRed) {
		PorRed = porRed;
	}

	public String getJgDate() {
		return JgDate;
	}

	public void setJgDate(String jgDate) {
		JgDate = jgDate;
	}

	public String getIslead() {
		return Islead;
	}

	public void setIslead(String islead) {
		Islead = islead;
	}

	public String getLeadName() {
		return LeadName;
	}

	public void setLeadName(String leadName) {
		LeadName = leadName;
	}
	/**
	 * Backing fields for the accessors above. None is checked for format, so values such as
	 * IDNumber, Phone or JgDate keep exactly the text the caller passed in.
	 */
	private String 		    Name;
	private String 		    Sex ;
	private String			IDNumber;
	private String 		    Phone;
	private String		    GroupsourceName;
	private String		    GroupType;
	private String		    Address;
	private String 		    Remark;
	private String 		    QzRmak;
	private String  		PorRed;
	private String 		    JgDate ;
 	private String          Islead;
	private String          LeadName;

	public String getTodo_JgDate() {
		return todo_JgDate;
	}

	public void setTodo_JgDate(String todo_JgDate) {
		this.todo_JgDate = todo_JgDate;
	}

	/**
	 * SelIsFage and IsFage are independent fields, each with its own getter and setter. Writing
	 * one leaves the other as it was.
	 */
	public String getSelIsFage() {
		return SelIsFage;
	}

	public void setSelIsFage(String selIsFage) {
		SelIsFage = selIsFage;
	}

	public String getSlorgName() {
		return slorgName;
	}

	public void setSlorgName(String slorgName) {
		this.slorgName = slorgName;
	}

	public String getSjorgName() {
		return sjorgName;
	}

	public void setSjorgName(String sjorgName) {
		this.sjorgName = sjorgName;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getWorkPerson() {
		return workPerson;
	}

	public void setWorkPerson(String workPerson) {
		this.workPerson = workPerson;
	}

	private String sx;

	public String getSx() {
		return sx;
	}

	public void setSx(String sx) {
		this.sx = sx;
	}

	public String getYj() {
		return yj;
	}

	public void setYj(String yj) {
		this.yj = yj;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getYs() {
		return ys;
	}

	public void setYs(String ys) {
		this.ys = ys;
	}

	public String getSxContent() {
		return sxContent;
	}

	public void setSxContent(String sxContent) {
		this.sxContent = sxContent;
	}

	private String yj;
	private String date;
	private String ys;
	private String sxContent;
	private String slcontent;
	public String getSlcontent() {
		return slcontent;
	}

	public void setSlcontent(String slcontent) {
		this.slcontent = slcontent;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getIsMxvoer() {
		return IsMxvoer;
	}

	public void setIsMxvoer(String isMxvoer) {
		IsMxvoer = isMxvoer;
	}

	public String getIsXbatre() {
		return IsXbatre;
	}

	public void setIsXbatre(String isXbatre) {
		IsXbatre = isXbatre;
	}

	public String getName1() {
		return Name1;
	}

	public void setName1(String name1) {
		Name1 = name1;
	}

	public String getGroupStateName() {
		return GroupStateName;
	}

	public void setGroupStateName(String groupStateName) {
		GroupStateName = groupStateName;
	}

	public String getIspj() {
		return ispj;
	}

	public void setIspj(String ispj) {
		this.ispj = ispj;
	}
	private String IsFage;//是否是非公党员/干部

	public String getIsFage() {
		return IsFage;
	}

	public void setIsFage(String isFage) {
		IsFage = isFage;
	}
	 
	
	 
	 

	/** 网上反映事项是否被判定无效（"1"无效） */
	private String IsInvalid;

	/**
	 * Returns the raw stored text, or null until set. Because the flag is a String, test it with
	 * "1".equals(...) rather than parsing it.
	 */
	public String getIsInvalid() {
		return IsInvalid;
	}

	public void setIsInvalid(String isInvalid) {
		IsInvalid = isInvalid;
	}
}
