package meldafen.gui;

/**
 * Adds (op true) or changes (op false) a stored procedure: the form of CreateFunctions without
 * RETURNS. A changed procedure is dropped and created again.
 */
public class CreateProcedures extends CreateFunctions {

    public CreateProcedures(java.awt.Dialog parent, boolean modal, boolean op) {
        super(parent, modal, op, "PROCEDURE");
    }

    public String getProcedureName() {
        return getFunctionName();
    }

    public void setProcedureName(String ProcedureName) {
        setFunctionName(ProcedureName);
    }
}
