PRAGMA user_version=4;
CREATE TABLE accountcreate (_id INTEGER PRIMARY KEY, country TEXT, state TEXT, district TEXT, name TEXT, mobile_no TEXT, dateTime1 TEXT, version_no TEXT, updateDateTime TEXT, rating TEXT);
CREATE TABLE feedback (_id INTEGER PRIMARY KEY, rating TEXT, feedbackdetails TEXT, mobile_no TEXT, dateTime1 TEXT, feedback_about TEXT, name TEXT);
CREATE TABLE timeslot (_id INTEGER PRIMARY KEY, time_slot TEXT, count INTEGER);
