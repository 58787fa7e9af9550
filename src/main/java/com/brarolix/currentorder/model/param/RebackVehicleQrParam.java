/*
 * Mutable holder for four strings: connector, operator and device ids plus code content. They are
 * read and written only through plain getters and setters.
 */
package com.brarolix.currentorder.model.param;

public class RebackVehicleQrParam {

    /**
     * All four fields start as null and stay null until their setter runs; nothing here validates
     * or trims values.
     */
    private String connectorId;
    private String operatorId;
    private String evdevId;
    private String codeContent;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getEvdevId() {
        return evdevId;
    }

    public void setEvdevId(String evdevId) {
        this.evdevId = evdevId;
    }

    public String getCodeContent() {
        return codeContent;
    }

    public void setCodeContent(String codeContent) {
        this.codeContent = codeContent;
    }

}
