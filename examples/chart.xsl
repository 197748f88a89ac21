<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/ROWSET">
    <chart>
      <xsl:for-each select="ROW">
        <value><xsl:value-of select="SALES"/></value>
      </xsl:for-each>
    </chart>
  </xsl:template>
</xsl:stylesheet>
