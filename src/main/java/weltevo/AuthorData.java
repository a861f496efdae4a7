package weltevo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * Metadata of one book. The package.opf, nav and toc writers in WelteVo read these fields; the
 * defaults fill every element that package.opf needs.
 */
public class AuthorData {

    /**
     * Title and creator stay empty until copyTitleAuthor fills them from the window; each new
     * instance draws its own random UUID as identifier.
     */
    String title = "";
    String language = "en";
    String identifier = UUID.randomUUID().toString();
    String creator = "";
    // today as yyyy-MM-dd
    String date = LocalDate.now().toString();
    // the current UTC time as yyyy-MM-ddTHH:mm:ssZ
    String date_modified = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    String subject = "";
    String source = "";
    String contributor = "";
    String format = "";
    String publisher = "";
    String relation = "";
    String rights = "";
    String type = "";
}
