/*
 * Holds one record as plain mutable state: twelve String fields, lists of String suggestions and
 * of Enforcer, and an ArrayList of TypeEntry, each read or replaced through a getter and setter
 * pair with no checks. All fields start null until set, and lists pass by reference in both
 * directions. Being Serializable, an instance serializes only if its lists and their elements do.
 */
package cn.brirador.securityli.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no constructor declared, the implicit public no-argument one creates instances with every
 * field null.
 */
public class Tab6Entry implements Serializable {

    private String Tad6ID;
    private String AEID;
    private String YY;
    private String FINMA;
    private String bumf;
    private String Dear;
    private String tabName;
    /**
     * Kept as a String, so comparing two values compares text, not times.
     */
    private String DecideTime;
    private String Decide;
    private String CheckedName;
    private String Seal;
    private String CreateTime;
    private List<String> suggestion;
    private List<Enforcer> enforcer;
    private ArrayList<TypeEntry> pics;

    public String getTad6ID() {
        return Tad6ID;
    }

    public void setTad6ID(String tad6ID) {
        Tad6ID = tad6ID;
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

    public String getFINMA() {
        return FINMA;
    }

    public void setFINMA(String FINMA) {
        this.FINMA = FINMA;
    }

    public String getBumf() {
        return bumf;
    }

    public void setBumf(String bumf) {
        this.bumf = bumf;
    }

    public String getDear() {
        return Dear;
    }

    /**
     * The parameter differs from the field only in case, which Java treats as distinct names, so
     * this writes the field.
     */
    public void setDear(String dear) {
        Dear = dear;
    }

    public String getDecideTime() {
        return DecideTime;
    }

    public void setDecideTime(String decideTime) {
        DecideTime = decideTime;
    }

    public String getDecide() {
        return Decide;
    }

    public void setDecide(String decide) {
        Decide = decide;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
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

    /**
     * Returns the stored list itself; changes made through it alter this entry.
     */
    public List<String> getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(List<String> suggestion) {
        this.suggestion = suggestion;
    }

    public List<Enforcer> getEnforcer() {
        return enforcer;
    }

    public void setEnforcer(List<Enforcer> enforcer) {
        this.enforcer = enforcer;
    }

    public ArrayList<TypeEntry> getPics() {
        return pics;
    }

    /**
     * Keeps the given ArrayList by reference; null clears the field.
     */
    public void setPics(ArrayList<TypeEntry> pics) {
        this.pics = pics;
    }
}
