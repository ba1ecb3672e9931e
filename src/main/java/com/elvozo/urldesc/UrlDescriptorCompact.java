/*
 * Holds a navigation target under short keys as plain strings plus facet attributes. Its toString
 * prints every field.
 */
package com.elvozo.urldesc;

public class UrlDescriptorCompact {
    public String t;
    public String id;
    public String usn;
    public String ani;
    public String cmi;
    public String rvi;
    public String url;
    public String pri;
    public String tpi;
    public String sty;
    public String mta;
    public String qry;
    public String srd;
    public String OrderId;
    public String sln;
    public String metadata;
    public FacetAttributes fca;

    @Override
    public String toString() {
        // Fields print in declaration order, except that fca comes before metadata. Strings are
        // single-quoted, fca uses its own toString, and null values print as null.
        return "UrlDescriptorCompact{" +
                "t='" + t + '\'' +
                ", id='" + id + '\'' +
                ", usn='" + usn + '\'' +
                ", ani='" + ani + '\'' +
                ", cmi='" + cmi + '\'' +
                ", rvi='" + rvi + '\'' +
                ", url='" + url + '\'' +
                ", pri='" + pri + '\'' +
                ", tpi='" + tpi + '\'' +
                ", sty='" + sty + '\'' +
                ", mta='" + mta + '\'' +
                ", qry='" + qry + '\'' +
                ", srd='" + srd + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", sln='" + sln + '\'' +
                ", fca=" + fca +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
