<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0">
    <title>Formularz D-W2</title>
    <maps>
        <homeID>kontrola_logiczna_d_w2</homeID>
        <mapref location="map.jhm"/>
    </maps>
    <view>
        <name>TOC</name>
        <label>Spis treści</label>
        <type>javax.help.TOCView</type>
        <data>toc.xml</data>
    </view>
</helpset>
