/*
 * Summary counterpart of AppBeanCU with the same fields and accessors, except that it has no
 * company fiscal code and instead carries the path and file name of the CU file. Setters and
 * getters store and return values unchanged, with no validation, so every object field accepts
 * null.
 */
package meldedex.bh.b8.server.jbx;

import java.util.Date;

public class AppBeanSommarioCU {
    private String id;

    private Date dataProduzione;
    /**
     * Primitive int, so it is 0 until setAnnoValidita is called.
     */
    private int annoValidita;
    /**
     * Starts as "CU", so a bean whose setter is never called still reports that name.
     */
    private String nomeDocumento = "CU";
    private String cdaziend;
    private String cddipend;
    private String cddicefi;
    private String nomeCoDipEmploy;

    // nome azienda
    private String nameAzienda;

    // path e nome file CU
    private String pathFileNameCU;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Stores the caller's Date object by reference; changing that object later changes what
     * getDataProduzione returns.
     */
    public void setDataProduzione(Date dataProduzione) {
        this.dataProduzione = dataProduzione;
    }

    public Date getDataProduzione() {
        return dataProduzione;
    }

    public void setAnnoValidita(int annoValidita) {
        this.annoValidita = annoValidita;
    }

    public int getAnnoValidita() {
        return annoValidita;
    }

    public void setNomeDocumento(String nomeDocumento) {
        this.nomeDocumento = nomeDocumento;
    }

    public String getNomeDocumento() {
        return nomeDocumento;
    }

    public void setCdaziend(String cdaziend) {
        this.cdaziend = cdaziend;
    }

    public String getCdaziend() {
        return cdaziend;
    }

    public void setCddipend(String cddipend) {
        this.cddipend = cddipend;
    }

    public String getCddipend() {
        return cddipend;
    }

    public void setCddicefi(String cddicefi) {
        this.cddicefi = cddicefi;
    }

    public String getCddicefi() {
        return cddicefi;
    }

    public void setNomeCoDipEmploy(String nomeCoDipEmploy) {
        this.nomeCoDipEmploy = nomeCoDipEmploy;
    }

    public String getNomeCoDipEmploy() {
        return nomeCoDipEmploy;
    }

    public void setNameAzienda(String nameAzienda) {
        this.nameAzienda = nameAzienda;
    }

    public String getNameAzienda() {
        return nameAzienda;
    }

    /**
     * Stores the path string as given; nothing here checks that the file exists or that the string
     * is well formed.
     */
    public void setPathFileNameCU(String pathFileNameCU) {
        this.pathFileNameCU = pathFileNameCU;
    }

    public String getPathFileNameCU() {
        return pathFileNameCU;
    }
}
