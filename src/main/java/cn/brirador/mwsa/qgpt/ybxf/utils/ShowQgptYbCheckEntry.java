/*
 * Holds one inspection record as a Serializable value object whose 33 fields are all strings. The
 * fields fall into header data about the inspection and the inspected unit, seventeen check-item
 * results grouped by subject, the date split into separate year, month and day strings, and an
 * attached file's name and URL. Each field has one getter and one setter that return or replace it
 * unchanged, with no parsing, validation or defaults, so unset fields read as null.
 */
package cn.brirador.mwsa.qgpt.ybxf.utils;

import java.io.Serializable;

public class ShowQgptYbCheckEntry  implements Serializable
{
	/**
	 * Kept fixed so previously serialized records still deserialize after compatible changes;
	 * fields absent from the stream come back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Dates, years, numbers and phone values are kept as raw text here; callers that need them as
	 * numbers or dates must parse them.
	 */
	private String Oid ;//id
	private String Ojcyear ;//年
	private String Onumber ;//编号
	private String Ojcdw ;//具体执法机关
	private String Ojcrq ;//检查时间
	private String Ojcry ;//检查人
	private String Objcdw ;//被检查单位
	private String Ozyfzr ;//主要负责人
	private String Oaddress ;//地址
	private String Ophone ;//手机
	private String Ostjcry ;//视同检查人员
	
	//重大灾害易发
	private String Oitem1 ;//防范火灾、洪水、水毁、疾病、有害生物工作按要求开展专项安全检查的成果资料
	private String Oitem2 ;//制订重大灾害损失预防、减轻、补偿办法的情况，并按规定逐级上报主管部门
	private String Oitem3 ;//制定森林火灾扑救、畜禽疾病、草原鼠害发生时的应急预案并按规定准备必需的应急物资、器材、工具和经费的情况
	private String Oitem4 ;//各类畜禽疾病、鼠害、火灾、洪水等重大灾害的预测预报和处置情况
	private String Oitem5 ;//采取必要措施预防、控制和扑救森林火灾及慎重实施全面引水灌溉的情况
	
	//草原退化
	private String Oitem6 ;//极度、严重退化草原恢复和改进措施，以及草原损害监测和防治情况
	private String Oitem7 ;//加强水利基础设施建设，提高水浇地和灌溉面积所占比重的情况
	//草原防火
	private String Oitem8 ;//防火设施种类、完好情况、管理措施
	private String Oitem9 ;//人员定岗情况、值班情况
	private String Oitem10 ;//经费落实、物资准备和队伍建设情况
	//禁牧舍饲
	private String Oitem11 ;//舍饲设施建设及使用情况
	private String Oitem12 ;//禁牧区内，落实禁牧无违禁放牧
	private String Oitem13 ;//落实划区轮牧情况（打草场是否完成围栏等）
	//沙化
	private String Oitem14 ;//沙坡头区禁牧沙化草地管护
	private String Oitem15 ;//沙坡头区禁牧休牧草地内无放牧活动和逐步退化草地无固沙植物
	private String Oitem16 ;//中宁县沙化治理区域内沙化草地无放牧并采取了固沙措施
	private String Oitem17 ;//沙柳杞柳种植
	
	/**
	 * Nothing here keeps these three in line with Ojcrq; each is set independently.
	 */
	private String Oyy ;//年
	private String Omm ;//月
	private String Odd ;//日
	
	/**
	 * The name and URL are independent; setting one does not fill or check the other.
	 */
	private String Ofilename ;//文件编号
	private String Ofileurl ;//文件url
	
	public String getOid()
	{
		return Oid;
	}
	/**
	 * Fields start with a capital O and parameters with a lowercase o, so the parameter does not
	 * shadow the field and the plain assignment reaches it; renaming a parameter to match its
	 * field would need this. added.
	 */
	public void setOid(String oid)
	{
		Oid = oid;
	}
	public String getOjcyear()
	{
		return Ojcyear;
	}
	public void setOjcyear(String ojcyear)
	{
		Ojcyear = ojcyear;
	}
	public String getOnumber()
	{
		return Onumber;
	}
	public void setOnumber(String onumber)
	{
		Onumber = onumber;
	}
	public String getOjcdw()
	{
		return Ojcdw;
	}
	public void setOjcdw(String ojcdw)
	{
		Ojcdw = ojcdw;
	}
	public String getOjcrq()
	{
		return Ojcrq;
	}
	public void setOjcrq(String ojcrq)
	{
		Ojcrq = ojcrq;
	}
	public String getOjcry()
	{
		return Ojcry;
	}
	public void setOjcry(String ojcry)
	{
		Ojcry = ojcry;
	}
	public String getObjcdw()
	{
		return Objcdw;
	}
	public void setObjcdw(String objcdw)
	{
		Objcdw = objcdw;
	}
	public String getOzyfzr()
	{
		return Ozyfzr;
	}
	public void setOzyfzr(String ozyfzr)
	{
		Ozyfzr = ozyfzr;
	}
	public String getOaddress()
	{
		return Oaddress;
	}
	public void setOaddress(String oaddress)
	{
		Oaddress = oaddress;
	}
	public String getOphone()
	{
		return Ophone;
	}
	public void setOphone(String ophone)
	{
		Ophone = ophone;
	}
	public String getOstjcry()
	{
		return Ostjcry;
	}
	public void setOstjcry(String ostjcry)
	{
		Ostjcry = ostjcry;
	}
	/**
	 * The seventeen item accessors follow the same pattern, one pair per field, with item numbers
	 * matching field numbers.
	 */
	public String getOitem1()
	{
		return Oitem1;
	}
	public void setOitem1(String oitem1)
	{
		Oitem1 = oitem1;
	}
	public String getOitem2()
	{
		return Oitem2;
	}
	public void setOitem2(String oitem2)
	{
		Oitem2 = oitem2;
	}
	public String getOitem3()
	{
		return Oitem3;
	}
	public void setOitem3(String oitem3)
	{
		Oitem3 = oitem3;
	}
	public String getOitem4()
	{
		return Oitem4;
	}
	public void setOitem4(String oitem4)
	{
		Oitem4 = oitem4;
	}
	public String getOitem5()
	{
		return Oitem5;
	}
	public void setOitem5(String oitem5)
	{
		Oitem5 = oitem5;
	}
	public String getOitem6()
	{
		return Oitem6;
	}
	public void setOitem6(String oitem6)
	{
		Oitem6 = oitem6;
	}
	public String getOitem7()
	{
		return Oitem7;
	}
	public void setOitem7(String oitem7)
	{
		Oitem7 = oitem7;
	}
	public String getOitem8()
	{
		return Oitem8;
	}
	public void setOitem8(String oitem8)
	{
		Oitem8 = oitem8;
	}
	public String getOitem9()
	{
		return Oitem9;
	}
	public void setOitem9(String oitem9)
	{
		Oitem9 = oitem9;
	}
	public String getOitem10()
	{
		return Oitem10;
	}
	public void setOitem10(String oitem10)
	{
		Oitem10 = oitem10;
	}
	public String getOitem11()
	{
		return Oitem11;
	}
	public void setOitem11(String oitem11)
	{
		Oitem11 = oitem11;
	}
	public String getOitem12()
	{
		return Oitem12;
	}
	public void setOitem12(String oitem12)
	{
		Oitem12 = oitem12;
	}
	public String getOitem13()
	{
		return Oitem13;
	}
	public void setOitem13(String oitem13)
	{
		Oitem13 = oitem13;
	}
	public String getOitem14()
	{
		return Oitem14;
	}
	public void setOitem14(String oitem14)
	{
		Oitem14 = oitem14;
	}
	public String getOitem15()
	{
		return Oitem15;
	}
	public void setOitem15(String oitem15)
	{
		Oitem15 = oitem15;
	}
	public String getOitem16()
	{
		return Oitem16;
	}
	public void setOitem16(String oitem16)
	{
		Oitem16 = oitem16;
	}
	public String getOitem17()
	{
		return Oitem17;
	}
	public void setOitem17(String oitem17)
	{
		Oitem17 = oitem17;
	}
	/**
	 * These date-part accessors return values exactly as stored, with no zero padding or range
	 * check.
	 */
	public String getOyy()
	{
		return Oyy;
	}
	public void setOyy(String oyy)
	{
		Oyy = oyy;
	}
	public String getOmm()
	{
		return Omm;
	}
	public void setOmm(String omm)
	{
		Omm = omm;
	}
	public String getOdd()
	{
		return Odd;
	}
	public void setOdd(String odd)
	{
		Odd = odd;
	}
	public String getOfilename()
	{
		return Ofilename;
	}
	public void setOfilename(String ofilename)
	{
		Ofilename = ofilename;
	}
	public String getOfileurl()
	{
		return Ofileurl;
	}
	public void setOfileurl(String ofileurl)
	{
		Ofileurl = ofileurl;
	}
	
	
	
	
	
}
