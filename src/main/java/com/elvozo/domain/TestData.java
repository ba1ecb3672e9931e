/*
 * A plain holder of an Id, a Var string and a list of VarData entries.
 */
package com.elvozo.domain;

import java.util.List;

public class TestData {
    public String Id;
    public String Var;
    public List<VarData> Vars;
}
