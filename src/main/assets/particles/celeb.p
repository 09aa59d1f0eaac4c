Untitled
- Delay -
active: false
- Duration -
lowMin: 1000.0
lowMax: 1000.0
- Count -
min: 0
max: 100
- Emission -
highMin: 50.0
highMax: 50.0
- Life -
lowMin: 0.0
lowMax: 0.0
highMin: 1500.0
highMax: 1500.0
- Angle -
active: true
lowMin: 0.0
lowMax: 0.0
highMin: 45.0
highMax: 135.0
- Velocity -
active: true
highMin: 200.0
highMax: 300.0
- Image Path -
particle.png
