/*
 * Plain holder for one offer's fields, read by ApkDownloadTask and DownloadHandler. Install and
 * running checks use offerName. offerPackage is also the download file name, and ApkDownloadTask
 * may add a .apk suffix to it. A runMinutes of 0 makes the handler show its default two-minute
 * message.
 */
package cn.talrozo;

class OfferInfo
{
    private String offerId;
    private String offerName;
    private String offerPackage;
    private String fileName;
    private String unit;
    private int runMinutes;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setRunMinutes(int runMinutes)
    {
        this.runMinutes = runMinutes;
    }

    protected String getOfferId()
    {
        return offerId;
    }

    protected void setOfferId(String offerId)
    {
        this.offerId = offerId;
    }

    protected String getOfferName()
    {
        return offerName;
    }

    protected void setOfferName(String offerName)
    {
        this.offerName = offerName;
    }

    protected String getOfferPackage()
    {
        return offerPackage;
    }

    protected void setOfferPackage(String offerPackage)
    {
        this.offerPackage = offerPackage;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public int getRunMinutes()
    {
        return runMinutes;
    }

}
