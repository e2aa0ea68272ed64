CREATE TABLE lov_teams (TeamID INTEGER PRIMARY KEY, TeamName TEXT);
CREATE TABLE lov_nations (NationID INTEGER PRIMARY KEY, Nation TEXT);
CREATE TABLE lov_playertype (PlayerTypeID INTEGER PRIMARY KEY, PlayerType TEXT);
CREATE TABLE lov_cardtype (CardTypeID INTEGER PRIMARY KEY, Card TEXT);
CREATE TABLE lov_referees (RefereeID INTEGER PRIMARY KEY, RefereeName TEXT);
CREATE TABLE lov_stadions (StadionID INTEGER PRIMARY KEY, StadionName TEXT);
CREATE TABLE lov_trainers (TrainerID INTEGER PRIMARY KEY, TrainerName TEXT);
CREATE TABLE lov_playercareerteams (TeamID INTEGER PRIMARY KEY, TeamName TEXT);
CREATE TABLE lov_players (PlayerID INTEGER PRIMARY KEY, Name TEXT, Nation TEXT, NameLink TEXT, BirthDate TEXT, BirthPlace TEXT, Size TEXT, Positions TEXT);
CREATE TABLE historic_table (Id TEXT, TeamID INTEGER, Position INTEGER, CMatches INTEGER, CWon INTEGER, CEven INTEGER, CLost INTEGER, GoalsDiff TEXT, Score TEXT, MatchDay INTEGER, LinkID TEXT);
CREATE TABLE historic_teams (LinkID TEXT, NameID INTEGER, NationID INTEGER, PlayerTypeID INTEGER, Age INTEGER);
CREATE TABLE historic_matches (Id TEXT, LinkID TEXT, HTeamID INTEGER, ATeamID INTEGER, Result TEXT, MatchStatus INTEGER, MatchTime TEXT);
CREATE TABLE historic_matchreports (LinkID TEXT, HTeamID INTEGER, ATeamID INTEGER, HResult TEXT, EResult TEXT, Visitors TEXT, RefereeID INTEGER, StadionID INTEGER, HTrainerID INTEGER, ATrainerID INTEGER);
CREATE TABLE historic_goalchronology (LinkID TEXT, Minute INTEGER, Result TEXT, Scorer INTEGER);
CREATE TABLE historic_matchteams (LinkID TEXT, NameID INTEGER, TeamTypeID INTEGER, MinIn INTEGER, MinOut INTEGER, CardID INTEGER);
CREATE TABLE historic_playercareer (PlayerID INTEGER, CareerType INTEGER, Years TEXT, TeamID INTEGER, Matches INTEGER, Goals INTEGER);
CREATE TABLE historic_scorer (Id TEXT, Position INTEGER, PlayerID INTEGER, Goals INTEGER, NationID INTEGER, TeamsID INTEGER);
CREATE TABLE historic_visitors (Id TEXT, Position INTEGER, Team INTEGER, AvgVisitors INTEGER);
CREATE TABLE historic_referees (Id TEXT, Position INTEGER, Name TEXT, Matches INTEGER, YCards INTEGER, RCards INTEGER);
CREATE TABLE stat_minonfield (Season TEXT, TeamID INTEGER, Name TEXT, Nation TEXT, MinOnField INTEGER);
CREATE TABLE stat_cardstat (Season TEXT, TeamID INTEGER, Name TEXT, Nation TEXT, Y INTEGER, R INTEGER, YR INTEGER, SumCard INTEGER);
CREATE TABLE historic_etchampions (Year INTEGER, Team TEXT);
CREATE TABLE historic_ettable (Position INTEGER, Team TEXT, Matches INTEGER, MWon INTEGER, MEqual INTEGER, MLost INTEGER, GoalDiff TEXT, Score INTEGER);
CREATE TABLE historic_ettopscorer (SortOrder INTEGER, Season TEXT, Name INTEGER, Nation TEXT, Team TEXT, Goals INTEGER);
CREATE TABLE historic_etscorer (SortOrder INTEGER, Name INTEGER, Matches INTEGER, Goals INTEGER);

INSERT INTO lov_teams VALUES (1, 'FC Bayern München'), (2, 'Borussia Dortmund'), (3, 'Bayer 04 Leverkusen'), (4, 'FC Schalke 04'), (5, '1. FC Köln'), (6, 'Meidericher SV'), (7, 'Eintracht Frankfurt');
INSERT INTO lov_nations VALUES (1, 'Deutschland'), (2, 'Polen'), (3, 'Brasilien'), (4, 'Kroatien');
INSERT INTO lov_playertype VALUES (1, 'Torhüter'), (2, 'Abwehr'), (3, 'Mittelfeld'), (4, 'Sturm'), (5, 'Trainer');
INSERT INTO lov_cardtype VALUES (1, 'Gelbe Karte'), (2, 'Rote Karte'), (3, 'Gelb-Rote Karte');
INSERT INTO lov_referees VALUES (1, 'Felix Brych'), (2, 'Wolfgang Stark');
INSERT INTO lov_stadions VALUES (1, 'Signal Iduna Park'), (2, 'BayArena');
INSERT INTO lov_trainers VALUES (1, 'Jürgen Klopp'), (2, 'Huub Stevens'), (3, 'Sami Hyypiä'), (4, 'Jupp Heynckes');
INSERT INTO lov_playercareerteams VALUES (1, 'Borussia Mönchengladbach'), (2, 'Hannover 96'), (3, 'FC Bayern München'), (4, 'FC Schalke 04');

INSERT INTO lov_players VALUES
 (1, 'Manuel Neuer', 'Deutschland', '1', '27.03.1986', 'Gelsenkirchen', '193', 'Torwart'),
 (2, 'Philipp Lahm', 'Deutschland', '2', '11.11.1983', 'München', '170', 'Abwehr'),
 (3, 'Dante', 'Brasilien', '3', '', '', '0', ''),
 (4, 'Bastian Schweinsteiger', 'Deutschland', '4', '', '', '0', ''),
 (5, 'Thomas Müller', 'Deutschland', '5', '', '', '0', ''),
 (6, 'Mario Mandžukić', 'Kroatien', '6', '', '', '0', ''),
 (7, 'Jupp Heynckes', 'Deutschland', '7', '09.05.1945', 'Mönchengladbach', '180', 'Sturm'),
 (10, 'Lars Unnerstall', 'Deutschland', '10', '', '', '0', ''),
 (11, 'Atsuto Uchida', 'Japan', '11', '', '', '0', ''),
 (12, 'Benedikt Höwedes', 'Deutschland', '12', '', '', '0', ''),
 (13, 'Joël Matip', 'Kamerun', '13', '', '', '0', ''),
 (14, 'Christian Fuchs', 'Österreich', '14', '', '', '0', ''),
 (15, 'Roman Neustädter', 'Deutschland', '15', '', '', '0', ''),
 (16, 'Jermaine Jones', 'USA', '16', '', '', '0', ''),
 (17, 'Jefferson Farfán', 'Peru', '17', '', '', '0', ''),
 (18, 'Lewis Holtby', 'Deutschland', '18', '', '', '0', ''),
 (19, 'Julian Draxler', 'Deutschland', '19', '', '', '0', ''),
 (20, 'Klaas-Jan Huntelaar', 'Niederlande', '20', '12.08.1983', 'Voor-Drempt', '186', 'Sturm'),
 (21, 'Timo Hildebrand', 'Deutschland', '21', '', '', '0', ''),
 (22, 'Ibrahim Afellay', 'Niederlande', '22', '', '', '0', ''),
 (23, 'Ciprian Marica', 'Rumänien', '23', '', '', '0', ''),
 (30, 'Marco Reus', 'Deutschland', '30', '', '', '0', ''),
 (31, 'Mario Götze', 'Deutschland', '31', '', '', '0', ''),
 (32, 'Robert Lewandowski', 'Polen', '32', '', '', '0', ''),
 (40, 'Stefan Kießling', 'Deutschland', '40', '25.01.1984', 'Lichtenfels', '191', 'Sturm'),
 (50, 'Gerd Müller', 'Deutschland', '50', '03.11.1945', 'Nördlingen', '176', 'Sturm'),
 (51, 'Klaus Fischer', 'Deutschland', '51', '', '', '0', ''),
 (52, 'Uwe Seeler', 'Deutschland', '52', '', '', '0', '');

INSERT INTO historic_table VALUES
 ('2012', 1, 1, 34, 29, 4, 1, '98:18', '91', 34, '2012_1'),
 ('2012', 2, 2, 34, 19, 9, 6, '81:42', '66', 34, '2012_2'),
 ('2012', 3, 3, 34, 19, 8, 7, '65:39', '65', 34, '2012_3'),
 ('2012', 4, 4, 34, 16, 7, 11, '58:50', '55', 34, '2012_4'),
 ('1963', 5, 1, 30, 17, 11, 2, '78:40', '45:15', 30, '1963_5'),
 ('1963', 6, 2, 30, 14, 13, 3, '60:36', '41:19', 30, '1963_6'),
 ('1963', 7, 3, 30, 16, 7, 7, '65:41', '39:21', 30, '1963_7');

INSERT INTO historic_teams VALUES
 ('2012_1', 1, 1, 1, 26), ('2012_1', 2, 1, 2, 28), ('2012_1', 3, 3, 2, 28), ('2012_1', 4, 1, 3, 28),
 ('2012_1', 5, 1, 3, 22), ('2012_1', 6, 4, 4, 26), ('2012_1', 7, 1, 5, 67);

INSERT INTO historic_matches VALUES
 ('201201', '20120101', 2, 4, '2:1 (1:0)', 90, '24.08.2012 20:30'),
 ('201201', '20120102', 3, 1, '0:0 (0:0)', 90, '25.08.2012 15:30'),
 ('201202', '20120201', 4, 3, '-:-', 0, '01.09.2012 15:30');

INSERT INTO historic_matchreports VALUES
 ('20120101', 2, 4, '1:0', '2:1', '80645', 1, 1, 1, 2),
 ('20120102', 3, 1, '0:0', '0:0', '30210', 2, 2, 3, 4);

INSERT INTO historic_goalchronology VALUES
 ('20120101', 11, '1:0', 30), ('20120101', 75, '2:0', 31), ('20120101', 81, '2:1', 20);

INSERT INTO historic_matchteams VALUES
 ('20120101', 10, 2, 0, 0, 0), ('20120101', 11, 2, 0, 0, 0), ('20120101', 12, 2, 0, 0, 0), ('20120101', 13, 2, 0, 0, 0),
 ('20120101', 14, 2, 0, 0, 0), ('20120101', 15, 2, 0, 0, 0), ('20120101', 16, 2, 0, 0, 2), ('20120101', 17, 2, 0, 70, 0),
 ('20120101', 18, 2, 0, 80, 1), ('20120101', 19, 2, 0, 0, 0), ('20120101', 20, 2, 0, 0, 0), ('20120101', 21, 2, 0, 0, 0),
 ('20120101', 22, 2, 70, 0, 0), ('20120101', 23, 2, 80, 0, 0);

INSERT INTO historic_playercareer VALUES
 (7, 1, '1965-1967', 1, 62, 37), (7, 1, '1967-1970', 2, 86, 41), (7, 1, '1970-1978', 1, 221, 142),
 (7, 2, '', NULL, 39, 14),
 (7, 3, '1987-1991', 3, NULL, NULL), (7, 3, '2011-2013', 3, NULL, NULL),
 (20, 1, '2010-', 4, 70, 48), (20, 2, '', NULL, -1, NULL);

INSERT INTO historic_scorer VALUES ('2012', 1, 40, 25, 1, 3), ('2012', 2, 32, 24, 2, 2);
INSERT INTO historic_visitors VALUES ('2012', 1, 2, 80520), ('2012', 2, 1, 71000), ('2012', 3, 4, 61171);
INSERT INTO historic_referees VALUES ('2012', 1, 'Felix Brych', 20, 71, 2), ('2012', 2, 'Wolfgang Stark', 18, 60, 1);
INSERT INTO stat_minonfield VALUES
 ('2012', 1, 'Manuel Neuer', 'Deutschland', 3060), ('2012', 1, 'Philipp Lahm', 'Deutschland', 2880), ('2012', 1, 'Dante', 'Brasilien', 2790),
 ('2012', 2, 'Roman Weidenfeller', 'Deutschland', 3060);
INSERT INTO stat_cardstat VALUES
 ('2012', 1, 'Dante', 'Brasilien', 7, 0, 0, 7), ('2012', 1, 'Bastian Schweinsteiger', 'Deutschland', 5, 0, 0, 5),
 ('2012', 2, 'Mats Hummels', 'Deutschland', 6, 0, 1, 7);
INSERT INTO historic_etchampions VALUES (1963, 'Borussia Dortmund'), (1964, '1. FC Köln'), (2012, 'Borussia Dortmund'), (2013, 'FC Bayern München');
INSERT INTO historic_ettable VALUES
 (1, 'FC Bayern München', 1604, 926, 356, 322, '3510:1797', 3134),
 (2, 'Borussia Dortmund', 1526, 675, 380, 471, '2791:2266', 2405),
 (3, 'FC Schalke 04', 1558, 636, 396, 526, '2466:2255', 2304);
INSERT INTO historic_ettopscorer VALUES
 (1, '1963/1964', 52, 'Deutschland', 'Hamburger SV', 30),
 (2, '2011/2012', 20, 'Niederlande', 'FC Schalke 04', 29),
 (3, '2012/2013', 40, 'Deutschland', 'Bayer 04 Leverkusen', 25);
INSERT INTO historic_etscorer VALUES (1, 50, 427, 365), (2, 51, 535, 268), (3, 7, 369, 220);
