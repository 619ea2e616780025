/*
 * Holds one record as plain mutable state: fourteen String fields, lists of String problems and of
 * Enforcer, and an ArrayList of TypeEntry, each read or replaced through a getter and setter pair
 * with no validation. Every field starts null until set. Lists are stored and returned by
 * reference, so an instance and its callers share them. Being Serializable, an instance serializes
 * only when every list and its elements are serializable too.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tab5Entry implements Serializable {
    private String Tad5ID;
    private String AEID;
    private String YY;
    private String bumf;
    private String FINMA;
    private String CheckedArea;
    /**
     * Kept as text: nothing here parses or range-checks it, so any string, empty or null included,
     * is accepted.
     */
    private String Amount;
    private String CureTime;
    private String Gov;
    private String Appeal;
    private String Court;
    private String CheckedName;
    private String Seal;
    private String CreateTime;
    private List<String> problems;
    private List<Enforcer> enforcer;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances or
     * null; widening it would change the accessor signatures callers compile against.
     */
    private ArrayList<TypeEntry> pics;


    /**
     * Does nothing beyond the implicit constructor, but being declared it keeps the no-argument
     * form available if a constructor with parameters is added later.
     */
    public Tab5Entry(){

    }

    public String getTad5ID() {
        return Tad5ID;
    }

    public void setTad5ID(String tad5ID) {
        Tad5ID = tad5ID;
    }

    public String getAEID() {
        return AEID;
    }

    public void setAEID(String AEID) {
        this.AEID = AEID;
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

    public String getFINMA() {
        return FINMA;
    }

    public void setFINMA(String FINMA) {
        this.FINMA = FINMA;
    }

    public String getCheckedArea() {
        return CheckedArea;
    }

    public void setCheckedArea(String checkedArea) {
        // Java is case-sensitive, so the lowercase parameter is distinct from the capitalized
        // field and this assignment writes the field.
        CheckedArea = checkedArea;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCureTime() {
        return CureTime;
    }

    public void setCureTime(String cureTime) {
        CureTime = cureTime;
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

    public String getSeal() {
        return Seal;
    }

    public void setSeal(String seal) {
        Seal = seal;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<String> getProblems() {
        return problems;
    }

    public void setProblems(List<String> problems) {
        this.problems = problems;
    }

    public List<Enforcer> getEnforcer() {
        return enforcer;
    }

    /**
     * Stores the caller's list by reference; edits the caller makes afterwards change this entry.
     */
    public void setEnforcer(List<Enforcer> enforcer) {
        this.enforcer = enforcer;
    }

    /**
     * Returns the same ArrayList that was set, not a copy, or null if none was.
     */
    public ArrayList<TypeEntry> getPics() {
        return pics;
    }

    public void setPics(ArrayList<TypeEntry> pics) {
        this.pics = pics;
    }
}
