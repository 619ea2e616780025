/*
 * Holds one record as plain mutable state: thirteen String fields, two String lists and a list of
 * Enforcer, each read or replaced through a getter and setter pair with no checks or conversion.
 * Every field stays null until its setter runs, so code reading a fresh instance must handle null.
 * Being Serializable lets a whole instance, lists included, go through Java object serialization.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so instances come only from the implicit public no-argument
 * constructor, which leaves every field null.
 */
public class Tab4Entry implements Serializable {
    private String AEID;
    private String FINMA;
    private String YY;
    private String bumf;
    private String CheckedArea;
    private String CheckTime;
    private String Policy;
    private String Gov;
    private String Appeal;
    private String Court;
    private String CheckedName;
    private String CreateTime;
    private String Zhang;
    private List<String> matters;
    private List<String> decides;
    /**
     * Serializing an instance succeeds only if each list object and all its elements are
     * serializable; for this list that depends on the Enforcer type.
     */
    private List<Enforcer> enforcer;

    public String getAEID() {
        return AEID;
    }

    public void setAEID(String AEID) {
        this.AEID = AEID;
    }

    public String getFINMA() {
        return FINMA;
    }

    public void setFINMA(String FINMA) {
        this.FINMA = FINMA;
    }

    public String getYY() {
        return YY;
    }

    public void setYY(String YY) {
        this.YY = YY;
    }

    public String getBumf() {
        return bumf;
    }

    public void setBumf(String bumf) {
        this.bumf = bumf;
    }

    public String getCheckedArea() {
        return CheckedArea;
    }

    /**
     * The field is capitalized and the parameter is not, and Java names are case-sensitive, so
     * this writes the field; renaming the parameter to CheckedArea would make this a
     * self-assignment that leaves the field unchanged.
     */
    public void setCheckedArea(String checkedArea) {
        CheckedArea = checkedArea;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String policy) {
        Policy = policy;
    }

    public String getGov() {
        return Gov;
    }

    public void setGov(String gov) {
        Gov = gov;
    }

    public String getAppeal() {
        return Appeal;
    }

    public void setAppeal(String appeal) {
        Appeal = appeal;
    }

    public String getCourt() {
        return Court;
    }

    public void setCourt(String court) {
        Court = court;
    }

    public String getCheckedName() {
        return CheckedName;
    }

    public void setCheckedName(String checkedName) {
        CheckedName = checkedName;
    }

    public String getZhang() {
        return Zhang;
    }

    public void setZhang(String zhang) {
        Zhang = zhang;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing items changes
     * this entry too.
     */
    public List<String> getMatters() {
        return matters;
    }

    /**
     * Keeps the caller's list by reference; null clears the field, and later edits to the passed
     * list show up here.
     */
    public void setMatters(List<String> matters) {
        this.matters = matters;
    }

    public List<String> getDecides() {
        return decides;
    }

    public void setDecides(List<String> decides) {
        this.decides = decides;
    }

    public List<Enforcer> getEnforcer() {
        return enforcer;
    }

    public void setEnforcer(List<Enforcer> enforcer) {
        this.enforcer = enforcer;
    }
}
