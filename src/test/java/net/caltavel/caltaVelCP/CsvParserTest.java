package net.caltavel.caltaVelCP;

import static org.junit.Assert.*;

import anywheresoftware.b4a.objects.collections.List;
import org.junit.Test;

public class CsvParserTest {
  // CSV job: a header, quoted fields holding the delimiter and doubled quotes, an empty field;
  // the rows are written back to the same text.
  @Test public void parsesQuotedFieldsAndWritesThemBack() throws Exception {
    String rows = "1,\"Oak, English\",\"say \"\"hi\"\"\",\n2,Elm,plain,x";
    csvparser parser = new csvparser();
    parser._initialize(null);
    List parsed = parser._parsecsv("ID,NAME,NOTE,EXTRA\n" + rows, ",", true);
    assertEquals(2, parsed.getSize());
    assertArrayEquals(new String[] {"1", "Oak, English", "say \"hi\"", ""}, (String[]) parsed.Get(0));
    assertArrayEquals(new String[] {"2", "Elm", "plain", "x"}, (String[]) parsed.Get(1));
    assertEquals(rows, parser._listtocsv(parsed, ","));
  }

  // A value holding a line break is written quoted and read back whole; a row longer than the
  // first keeps the first row's fields.
  @Test public void lineBreaksStayInTheirValueAndExtraFieldsAreLeftOut() throws Exception {
    csvparser parser = new csvparser();
    parser._initialize(null);
    List written = new List();
    written.Initialize();
    written.Add(new String[] {"1", "line one\nline two"});
    List parsed = parser._parsecsv(parser._listtocsv(written, ","), ",", false);
    assertEquals(1, parsed.getSize());
    assertArrayEquals(new String[] {"1", "line one\nline two"}, (String[]) parsed.Get(0));
    parsed = parser._parsecsv("1,a\n2,b,c", ",", false);
    assertArrayEquals(new String[] {"2", "b"}, (String[]) parsed.Get(1));
  }
}
