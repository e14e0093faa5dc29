CREATE TABLE arianglist (_id INTEGER PRIMARY KEY, identification INTEGER, title TEXT, intro TEXT, title_search TEXT, lang INTEGER, category INTEGER, hits INTEGER, is_singlist INTEGER, is_like INTEGER);
CREATE TABLE lyrics (_id INTEGER PRIMARY KEY, identification INTEGER, title TEXT, intro TEXT, title_search TEXT, lang INTEGER, category INTEGER, hits INTEGER, is_singlist INTEGER, is_like INTEGER, lyric_search TEXT);
CREATE TABLE author (_id INTEGER, author TEXT, author_search TEXT, is_like INTEGER);
CREATE TABLE singer (_id INTEGER, singer TEXT, singer_search TEXT, is_like INTEGER);
CREATE TABLE youtube (_id INTEGER PRIMARY KEY, youtube TEXT);
INSERT INTO arianglist VALUES
(1, 56920, 'Paper lanterns', 'Paper lanterns drifting over the bay', 'paper lanterns', 1, 1, 120, 0, 0),
(2, 56985, 'Morning tide', 'The morning tide comes rolling in', 'morning tide', 1, 2, 95, 0, 1),
(3, 57100, 'Silver road', 'Down the silver road we ride', 'silver road', 1, 3, 210, 1, 0),
(4, 57254, 'Silver road remix', 'Down the silver road, turn it up', 'silver road remix', 1, 1, 64, 0, 0),
(5, 57255, 'Little red kite', 'Little red kite up in the sky', 'little red kite', 1, 5, 40, 0, 0),
(6, 57301, 'Harvest moon waltz', 'One two three under the harvest moon', 'harvest moon waltz', 1, 4, 33, 0, 0),
(7, 57400, 'Night train', 'The night train whistles through the pines', 'night train', 1, 3, 150, 1, 0),
(8, 59100, 'Quiet rain', 'Quiet rain on the window pane', 'quiet rain', 1, 2, 88, 0, 1),
(9, 59200, 'Dancing stars', 'Dancing stars above the town', 'dancing stars', 1, 1, 175, 0, 0),
(10, 59300, 'Counting sheep', 'Counting sheep beyond the hill', 'counting sheep', 1, 5, 21, 0, 0),
(11, 59350, 'Open road', 'Give me an open road and a borrowed guitar', 'open road', 1, 4, 57, 1, 0),
(12, 58100, 'Last summer', '', 'last summer', 1, 2, 70, 0, 0);
INSERT INTO lyrics VALUES
(56920, 56920, 'Paper lanterns', 'Paper lanterns drifting over the bay', 'paper lanterns', 1, 1, 120, 0, 0, 'paper lanterns drifting over the bay we count them one by one until the night is done'),
(56985, 56985, 'Morning tide', 'The morning tide comes rolling in', 'morning tide', 1, 2, 95, 0, 1, 'the morning tide comes rolling in salt on my skin again sing it softly, my friend'),
(57100, 57100, 'Silver road', 'Down the silver road we ride', 'silver road', 1, 3, 210, 1, 0, 'down the silver road we ride engines humming side by side nothing left to hide'),
(57254, 57254, 'Silver road remix', 'Down the silver road, turn it up', 'silver road remix', 1, 1, 64, 0, 0, 'down the silver road, turn it up faster now, we never stop'),
(57255, 57255, 'Little red kite', 'Little red kite up in the sky', 'little red kite', 1, 5, 40, 0, 0, 'little red kite up in the sky tell me how you learned to fly'),
(57301, 57301, 'Harvest moon waltz', 'One two three under the harvest moon', 'harvest moon waltz', 1, 4, 33, 0, 0, 'one two three under the harvest moon the fiddler plays a gentle tune'),
(57400, 57400, 'Night train', 'The night train whistles through the pines', 'night train', 1, 3, 150, 1, 0, 'the night train whistles through the pines carrying letters, carrying lines'),
(59100, 59100, 'Quiet rain', 'Quiet rain on the window pane', 'quiet rain', 1, 2, 88, 0, 1, 'quiet rain on the window pane whispering your name again'),
(59200, 59200, 'Dancing stars', 'Dancing stars above the town', 'dancing stars', 1, 1, 175, 0, 0, 'dancing stars above the town spin me round and round'),
(59300, 59300, 'Counting sheep', 'Counting sheep beyond the hill', 'counting sheep', 1, 5, 21, 0, 0, 'counting sheep beyond the hill close your eyes and lie so still'),
(59350, 59350, 'Open road', 'Give me an open road and a borrowed guitar', 'open road', 1, 4, 57, 1, 0, 'give me an open road and a borrowed guitar i will follow the evening star');
INSERT INTO author VALUES
(1, 'Anna Brook', 'anna brook', 0),
(2, 'Anna Brook', 'anna brook', 0),
(3, 'Ben Tallis', 'ben tallis', 0),
(4, 'Ben Tallis', 'ben tallis', 0),
(5, 'Cora Lindt', 'cora lindt', 1),
(6, '2Hands Collective', '2hands collective', 0),
(7, 'Ben Tallis', 'ben tallis', 0),
(8, 'Cora Lindt', 'cora lindt', 1),
(9, '2Hands Collective', '2hands collective', 0),
(10, 'Anna Brook', 'anna brook', 0),
(11, 'Dario Venn', 'dario venn', 0),
(12, 'Dario Venn', 'dario venn', 0);
INSERT INTO singer VALUES
(1, 'Blue Harbor', 'blue harbor', 0),
(2, 'Clara Vance', 'clara vance', 0),
(3, 'Blue Harbor', 'blue harbor', 0),
(4, 'DJ Kestrel', 'dj kestrel', 0),
(5, 'Clara Vance', 'clara vance', 0),
(6, 'Evan Moss', 'evan moss', 0),
(7, 'Evan Moss', 'evan moss', 0),
(8, 'Blue Harbor', 'blue harbor', 0),
(9, 'DJ Kestrel', 'dj kestrel', 0),
(10, 'Frida Hale', 'frida hale', 1),
(11, 'Frida Hale', 'frida hale', 1),
(12, 'Clara Vance', 'clara vance', 0);
INSERT INTO youtube VALUES
(1, 'pLnTrn01aB2'),
(2, 'mTide02cD3e'),
(3, 'sRoad03eF4g'),
(5, 'rKite05gH5i'),
(7, 'nTrain07iJ6'),
(8, 'qRain08kL7m'),
(9, 'dStars09mN8');
