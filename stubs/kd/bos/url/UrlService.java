/*
 * Plain stand-in for the host platform's URL service. The domain context URL is read from the
 * system property "domain.contextUrl" and points at this machine by default.
 */
package kd.bos.url;

public class UrlService {

    public static String getDomainContextUrl() {
        return System.getProperty("domain.contextUrl", "http://localhost:8080/ierp");
    }
}
